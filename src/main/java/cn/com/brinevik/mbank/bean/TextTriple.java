/*
 * Groups three public strings with no methods. Callers read and write the fields directly, and all
 * three start as null.
 */
package cn.com.brinevik.mbank.bean;

public final class TextTriple {
    public String first;
    public String second;
    public String third;
}
