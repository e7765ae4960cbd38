/*
 * Mutable holder for a single long handle value in a public field.
 */
package com.alrivan.security.pkcs11.wrapper;

public final class Pkcs11Handle
{
    public long value;
}
