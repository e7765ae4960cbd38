/*
 * Version number stored as two bytes. toString prints both unsigned and pads the minor part to two
 * digits, so major 2 and minor 5 give "2.05".
 */
package com.alrivan.security.pkcs11.wrapper;

public final class Pkcs11Version
{
    public byte major;
    
    public byte minor;
    
    
    public final String toString()
    {
        final StringBuilder buf = new StringBuilder();
        buf.append(this.major & 0xFF);
        buf.append('.');
        final int left = this.minor & 0xFF;
        if (left < 10) {
            buf.append('0');
        }
        buf.append(left);
        return buf.toString();
    }
}
