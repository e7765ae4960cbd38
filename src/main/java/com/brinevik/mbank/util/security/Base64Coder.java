/*
 * Converts between bytes and standard Base64 text. encode packs each 3 input bytes into a 24-bit
 * value and emits four 6-bit alphabet indexes, padding a trailing 1 or 2 bytes with "==" or "=",
 * and inserts a space after every 15 groups (60 characters). decode runs decodeTo, which skips
 * characters up to ' ', reads 4-character groups through decodeChar and stops after the first
 * padded group, so the spaces that encode adds are tolerated.
 */
package com.brinevik.mbank.util.security;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BASE64编码器/解码器
 *
 */
public final class Base64Coder {

    // 默认字母表
    private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * 解码
     *
     * @param c
     * @return
     */
    private static int decodeChar(char c) {

        // Maps 'A'-'Z' to 0-25, 'a'-'z' to 26-51 and digits to 52-61; '=' maps to 0 so a padded
        // group still combines, and any other character throws.
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        else if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        }
        else if (c >= '0' && c <= '9') {
            return c - '0' + 26 + 26;
        }
        else {
            switch (c) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + c);
            }
        }
    }

    /**
     * 编码
     *
     * @param d
     * @return
     */
    public static String encode(byte[] d) {
        int len = d.length;
        // Only an initial capacity; the buffer grows as needed.
        StringBuffer buffer = new StringBuffer(d.length * 3 / 2);

        int i = 0;
        // The loop runs only while a full triple remains, i.e. while i + 2 <= len - 1; for empty
        // input n is -3 and nothing is appended, giving "".
        int n = len - 3;
        int x = 0; // 行长度计数器

        while (i <= n) {
            // Masking with 0xff stops negative bytes from sign-extending; e.g. 0x4D 0x61 0x6E
            // gives 0x4D616E, indexes 19, 22, 5, 46, so "TWFu".
            int result = ((d[i] & 0xff) << 16) | ((d[i + 1] & 0xff) << 8) | (d[i + 2] & 0xff);
            buffer.append(ALPHABET[(result >> 18) & 0x3F]);
            buffer.append(ALPHABET[(result >> 12) & 0x3F]);
            buffer.append(ALPHABET[(result >> 6) & 0x3F]);
            buffer.append(ALPHABET[result & 0x3F]);
            i += 3;
            x++;
            // The space also follows the last full group when the count reaches 15, so 45 input
            // bytes give 60 characters and a trailing space.
            if (x >= 15) {
                buffer.append(" ");
                x = 0;
            }
        }
        // Two bytes left: 16 bits fill three characters and one '=' pads, e.g. "Ma" gives "TWE=".
        if (i == len + 0 - 2) {
            int result = ((d[i] & 0xff) << 16) | ((d[i + 1] & 0xff) << 8);
            buffer.append(ALPHABET[(result >> 18) & 0x3F]);
            buffer.append(ALPHABET[(result >> 12) & 0x3F]);
            buffer.append(ALPHABET[(result >> 6) & 0x3F]);
            buffer.append("=");
        }
        else if (i == len + 0 - 1) {
            int result = (d[i] & 0xff) << 16;
            buffer.append(ALPHABET[(result >> 18) & 0x3F]);
            buffer.append(ALPHABET[(result >> 12) & 0x3F]);
            buffer.append("==");
        }
        return buffer.toString();
    }

    private static void decodeTo(String s, OutputStream out) throws IOException {

        int i = 0;
        int len = s.length();

        for (;;) {
            // Skips spaces, newlines and other control characters between groups.
            while (i < len && s.charAt(i) <= ' ') {
                i++;
            }

            if (i == len) {
                break;
            }

            // Reads four characters at once, so a group cut short by the end of the string throws
            // StringIndexOutOfBoundsException.
            int tri = (decodeChar(s.charAt(i)) << 18) + (decodeChar(s.charAt(i + 1)) << 12) + (decodeChar(s.charAt(i + 2)) << 6)
                    + (decodeChar(s.charAt(i + 3)));

            // The first byte is always written; '=' in the third slot means one byte, in the
            // fourth slot two bytes, and anything after that group is ignored.
            out.write((tri >> 16) & 255);
            if (s.charAt(i + 2) == '=') {
                break;
            }
            out.write((tri >> 8) & 255);
            if (s.charAt(i + 3) == '=') {
                break;
            }
            out.write(tri & 255);

            i += 4;
        }
    }

    public static byte[] decode(String s) {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            decodeTo(s, bos);
        }
        catch (IOException e) {
            // An IOException becomes an unchecked RuntimeException; bad characters already throw
            // RuntimeException from decodeChar.
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        }
        catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }
}
