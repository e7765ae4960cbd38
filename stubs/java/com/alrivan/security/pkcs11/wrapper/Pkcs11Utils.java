/*
 * Stand-in for the PKCS#11 SDK's naming helper (the SDK drives the Bluetooth signing key, a
 * device, and can't be had; see PKCS11.java).
 */
package com.alrivan.security.pkcs11.wrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * The PKCS#11 names of error codes, attribute types, object classes, key types and slot
 * flags, for messages and logs.
 */
public class Pkcs11Utils {
	private static final Map<Long, String> ERRORS = new HashMap<Long, String>();
	private static final Map<Long, String> ATTRIBUTES = new HashMap<Long, String>();
	private static final Map<Long, String> CLASSES = new HashMap<Long, String>();
	private static final Map<Long, String> KEY_TYPES = new HashMap<Long, String>();
	private static final long[] SLOT_FLAGS = { 1L, 2L, 4L };
	private static final String[] SLOT_FLAG_NAMES = { "CKF_TOKEN_PRESENT", "CKF_REMOVABLE_DEVICE", "CKF_HW_SLOT" };

	static {
		put(ERRORS, 0x0, "CKR_OK");
		put(ERRORS, 0x1, "CKR_CANCEL");
		put(ERRORS, 0x2, "CKR_HOST_MEMORY");
		put(ERRORS, 0x3, "CKR_SLOT_ID_INVALID");
		put(ERRORS, 0x5, "CKR_GENERAL_ERROR");
		put(ERRORS, 0x6, "CKR_FUNCTION_FAILED");
		put(ERRORS, 0x7, "CKR_ARGUMENTS_BAD");
		put(ERRORS, 0x12, "CKR_ATTRIBUTE_TYPE_INVALID");
		put(ERRORS, 0x30, "CKR_DEVICE_ERROR");
		put(ERRORS, 0x32, "CKR_DEVICE_REMOVED");
		put(ERRORS, 0x60, "CKR_KEY_HANDLE_INVALID");
		put(ERRORS, 0x70, "CKR_MECHANISM_INVALID");
		put(ERRORS, 0x82, "CKR_OBJECT_HANDLE_INVALID");
		put(ERRORS, 0x90, "CKR_OPERATION_ACTIVE");
		put(ERRORS, 0x91, "CKR_OPERATION_NOT_INITIALIZED");
		put(ERRORS, 0xA0, "CKR_PIN_INCORRECT");
		put(ERRORS, 0xA4, "CKR_PIN_LOCKED");
		put(ERRORS, 0xB3, "CKR_SESSION_HANDLE_INVALID");
		put(ERRORS, 0xB4, "CKR_SESSION_PARALLEL_NOT_SUPPORTED");
		put(ERRORS, 0xE0, "CKR_TOKEN_NOT_PRESENT");
		put(ERRORS, 0x100, "CKR_USER_ALREADY_LOGGED_IN");
		put(ERRORS, 0x101, "CKR_USER_NOT_LOGGED_IN");
		put(ERRORS, 0x103, "CKR_USER_TYPE_INVALID");
		put(ERRORS, 0x150, "CKR_BUFFER_TOO_SMALL");
		put(ERRORS, 0x190, "CKR_CRYPTOKI_NOT_INITIALIZED");

		put(ATTRIBUTES, 0x0, "CKA_CLASS");
		put(ATTRIBUTES, 0x1, "CKA_TOKEN");
		put(ATTRIBUTES, 0x2, "CKA_PRIVATE");
		put(ATTRIBUTES, 0x3, "CKA_LABEL");
		put(ATTRIBUTES, 0x11, "CKA_VALUE");
		put(ATTRIBUTES, 0x80, "CKA_CERTIFICATE_TYPE");
		put(ATTRIBUTES, 0x81, "CKA_ISSUER");
		put(ATTRIBUTES, 0x82, "CKA_SERIAL_NUMBER");
		put(ATTRIBUTES, 0x100, "CKA_KEY_TYPE");
		put(ATTRIBUTES, 0x101, "CKA_SUBJECT");
		put(ATTRIBUTES, 0x102, "CKA_ID");
		put(ATTRIBUTES, 0x103, "CKA_SENSITIVE");
		put(ATTRIBUTES, 0x104, "CKA_ENCRYPT");
		put(ATTRIBUTES, 0x105, "CKA_DECRYPT");
		put(ATTRIBUTES, 0x106, "CKA_WRAP");
		put(ATTRIBUTES, 0x107, "CKA_UNWRAP");
		put(ATTRIBUTES, 0x108, "CKA_SIGN");
		put(ATTRIBUTES, 0x109, "CKA_SIGN_RECOVER");
		put(ATTRIBUTES, 0x10A, "CKA_VERIFY");
		put(ATTRIBUTES, 0x10B, "CKA_VERIFY_RECOVER");
		put(ATTRIBUTES, 0x10C, "CKA_DERIVE");
		put(ATTRIBUTES, 0x120, "CKA_MODULUS");
		put(ATTRIBUTES, 0x121, "CKA_MODULUS_BITS");
		put(ATTRIBUTES, 0x122, "CKA_PUBLIC_EXPONENT");
		put(ATTRIBUTES, 0x162, "CKA_EXTRACTABLE");

		put(CLASSES, 0x0, "CKO_DATA");
		put(CLASSES, 0x1, "CKO_CERTIFICATE");
		put(CLASSES, 0x2, "CKO_PUBLIC_KEY");
		put(CLASSES, 0x3, "CKO_PRIVATE_KEY");
		put(CLASSES, 0x4, "CKO_SECRET_KEY");

		put(KEY_TYPES, 0x0, "CKK_RSA");
		put(KEY_TYPES, 0x1, "CKK_DSA");
		put(KEY_TYPES, 0x2, "CKK_DH");
		put(KEY_TYPES, 0x3, "CKK_EC");
		put(KEY_TYPES, 0x10, "CKK_GENERIC_SECRET");
		put(KEY_TYPES, 0x13, "CKK_DES");
		put(KEY_TYPES, 0x15, "CKK_DES3");
		put(KEY_TYPES, 0x1F, "CKK_AES");
	}

	private static void put(Map<Long, String> map, long code, String name) {
		map.put(Long.valueOf(code), name);
	}

	private static String name(Map<Long, String> map, long code) {
		String name = map.get(Long.valueOf(code));
		return name != null ? name : "0x" + Long.toHexString(code);
	}

	public static String errorCodeName(int errorCode) {
		return name(ERRORS, errorCode & 0xffffffffL);
	}

	public static String attributeTypeName(long type) {
		return name(ATTRIBUTES, type);
	}

	public static String objectClassName(long objectClass) {
		return name(CLASSES, objectClass);
	}

	public static String keyTypeName(long keyType) {
		return name(KEY_TYPES, keyType);
	}

	public static String byteArrayToString(byte[] data) {
		if (data == null) {
			return "<NULL_PTR>";
		}
		StringBuilder buf = new StringBuilder(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			buf.append(Character.forDigit((data[i] >> 4) & 0xf, 16)).append(Character.forDigit(data[i] & 0xf, 16));
		}
		return buf.toString();
	}

	public static String flagsToString(long flags) {
		StringBuilder buf = new StringBuilder();
		long rest = flags;
		for (int i = 0; i < SLOT_FLAGS.length; i++) {
			if ((flags & SLOT_FLAGS[i]) != 0) {
				if (buf.length() > 0) {
					buf.append(" | ");
				}
				buf.append(SLOT_FLAG_NAMES[i]);
				rest &= ~SLOT_FLAGS[i];
			}
		}
		if (rest != 0) {
			if (buf.length() > 0) {
				buf.append(" | ");
			}
			buf.append("0x").append(Long.toHexString(rest));
		}
		return buf.length() > 0 ? buf.toString() : "0";
	}
}
