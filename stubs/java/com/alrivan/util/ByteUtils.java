/*
 * Stand-in for the signing key vendor's byte helper (part of its SDK, which can't be had):
 * bytes as hex text.
 */
package com.alrivan.util;

/**
 * Bytes as upper-case hex text.
 */
public class ByteUtils {
	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	public static String bytesToString(byte[] data) {
		if (data == null) {
			return "";
		}
		char[] text = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			text[2 * i] = DIGITS[(data[i] >> 4) & 0xf];
			text[2 * i + 1] = DIGITS[data[i] & 0xf];
		}
		return new String(text);
	}
}
