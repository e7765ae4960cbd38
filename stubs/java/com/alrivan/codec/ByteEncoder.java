/*
 * Stand-in for the signing key vendor's codec helper (part of its SDK, which can't be had):
 * Base64 text of bytes.
 */
package com.alrivan.codec;

import android.util.Base64;

/**
 * Base64 text of bytes, for showing a signature or a message.
 */
public class ByteEncoder {
	public static String encode(byte[] data) {
		if (data == null) {
			return "";
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
