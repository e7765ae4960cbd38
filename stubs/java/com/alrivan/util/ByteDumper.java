/*
 * Stand-in for the signing key vendor's dump helper (part of its SDK, which can't be had):
 * a hex dump for logs.
 */
package com.alrivan.util;

/**
 * A hex dump of the first length bytes for a log, 16 bytes a line, each line with its
 * offset, the hex bytes and their printable characters.
 */
public class ByteDumper {
	public static void dump(StringBuffer out, byte[] data, int length) {
		int end = Math.min(length, data == null ? 0 : data.length);
		for (int line = 0; line < end; line += 16) {
			out.append(String.format("%08X  ", line));
			StringBuilder chars = new StringBuilder();
			for (int i = line; i < line + 16; i++) {
				if (i < end) {
					int b = data[i] & 0xff;
					out.append(String.format("%02X ", b));
					chars.append(b >= 0x20 && b < 0x7f ? (char) b : '.');
				} else {
					out.append("   ");
				}
			}
			out.append(' ').append(chars).append('\n');
		}
	}
}
