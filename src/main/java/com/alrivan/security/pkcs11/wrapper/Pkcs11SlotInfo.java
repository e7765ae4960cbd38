/*
 * Plain holder for slot details: description, manufacturer ID, flags and hardware and firmware
 * versions. toString prints each one on its own indented line, rendering flags through
 * Pkcs11Utils.flagsToString and the versions through Pkcs11Version.toString.
 */
package com.alrivan.security.pkcs11.wrapper;

public final class Pkcs11SlotInfo
{
   
    public char[] slotDescription;
    public char[] manufacturerID;
    public long flags;
    public Pkcs11Version hardwareVersion;
    public Pkcs11Version firmwareVersion;
    
    
    public final String toString()
    {
        // Every field must be non-null first, because new String and toString on a null field
        // throw NullPointerException.
        final StringBuffer buf = new StringBuffer();
        buf.append("  ").append("slotDescription: ").append(new String(this.slotDescription)).append(Pkcs11Strings.LINE_SEPARATOR).append("  ").append("manufacturerID: ").append(new String(this.manufacturerID)).append(Pkcs11Strings.LINE_SEPARATOR).append("  ").append("flags: ").append(Pkcs11Utils.flagsToString(this.flags)).append(Pkcs11Strings.LINE_SEPARATOR).append("  ").append("hardwareVersion: ").append(this.hardwareVersion.toString()).append(Pkcs11Strings.LINE_SEPARATOR).append("  ").append("firmwareVersion: ").append(this.firmwareVersion.toString());
        return buf.toString();
    }
}
