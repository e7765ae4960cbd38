/*
 * Stand-in for the obfuscated BouncyCastle class a.a.a.a.a (PKCS#1 RSAPublicKey structure, as
 * org.bouncycastle.asn1.pkcs.RSAPublicKey) that PassGuardEncrypt calls: built from the SEQUENCE
 * { modulus INTEGER, publicExponent INTEGER }.
 */
package a.a.a.a;

import java.math.BigInteger;

import a.a.a.bt;

public class a_2 {
	private final BigInteger modulus;
	private final BigInteger publicExponent;

	public a_2(bt sequence) {
		if (sequence.f() != 2) {
			throw new IllegalArgumentException("Bad sequence size: " + sequence.f());
		}
		modulus = sequence.a(0).c();
		publicExponent = sequence.a(1).c();
	}

	/** The modulus. */
	public BigInteger a() {
		return modulus;
	}

	/** The public exponent. */
	public BigInteger b() {
		return publicExponent;
	}
}
