/*
 * Stand-in for the vendor PKCS#11 wrapper SDK's Pkcs11Exception (the SDK is not served): a
 * PKCS#11 error, carrying its CKR_ code.
 */
package com.alrivan.security.pkcs11.wrapper;

public class Pkcs11Exception extends Exception {
	private final long errorCode;

	public Pkcs11Exception(long errorCode) {
		this.errorCode = errorCode;
	}

	public long getErrorCode() {
		return errorCode;
	}

	@Override
	public String getMessage() {
		return Pkcs11Utils.errorCodeName((int) errorCode);
	}
}
