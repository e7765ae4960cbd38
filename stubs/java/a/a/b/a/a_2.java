/*
 * Stand-in for the obfuscated BouncyCastle class a.a.b.a.a (Base64 encoder, as
 * org.bouncycastle.util.encoders.Base64) that PassGuardEncrypt calls; hands on to the JDK's
 * java.util.Base64.
 */
package a.a.b.a;

import java.util.Base64;

public class a_2 {
	/** Base64 (RFC 4648, no line breaks) of data, as ASCII bytes. */
	public static byte[] a(byte[] data) {
		return Base64.getEncoder().encode(data);
	}
}
