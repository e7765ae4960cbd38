/*
 * Stand-in for the PKCS#11 SDK's error (the SDK drives the Bluetooth signing key, a device,
 * and can't be had; see PKCS11.java).
 */
package com.alrivan.security.pkcs11.wrapper;

/**
 * A PKCS#11 error, carrying its CKR_ code.
 */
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
