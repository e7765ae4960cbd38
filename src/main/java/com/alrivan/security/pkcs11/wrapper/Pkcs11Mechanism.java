/*
 * Holds a mechanism code together with a parameter object and its length. toString prints the code
 * and parameter on indented lines, but it never reads parameterLength.
 */
package com.alrivan.security.pkcs11.wrapper;

public final class Pkcs11Mechanism
{
    public long mechanism;
    public Object parameter;
    public int parameterLength = 0;
    
    public Pkcs11Mechanism()
    {
    }
    
    /**
     * The byte argument only selects this overload, which sets the mechanism code to 6.
     */
    public Pkcs11Mechanism(final byte b) {
        this.mechanism = 6L;
    }
    
    public final String toString()
    {
        final StringBuffer buf = new StringBuffer();
        buf.append("  ").append("mechanism: ").append(this.mechanism).append(Pkcs11Strings.LINE_SEPARATOR).append("  ").append("pParameter: ").append(this.parameter).append(Pkcs11Strings.LINE_SEPARATOR).append("  ").append("ulParameterLen: ??");
        return buf.toString();
    }
}
