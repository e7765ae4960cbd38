/*
 * Empty class whose instance is passed to ReflectiveComparator when cache files are sorted.
 */
package cn.com.dalsavia.mbank.utils.image;

public final class LastModifiedHolder {
}
