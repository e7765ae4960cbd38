/*
 * Holds the platform line separator, read once from the line.separator system property when the
 * class loads.
 */
package com.alrivan.security.pkcs11.wrapper;

public final class Pkcs11Strings
{
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");
}
