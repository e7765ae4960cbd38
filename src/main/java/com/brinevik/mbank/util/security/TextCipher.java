/*
 * String-level AES helpers combining AesCipher and Base64Coder with one key set in the static
 * initialiser. encrypt and encryptBuffer encrypt default-charset bytes and Base64-encode them;
 * decrypt, decryptTrimmed and decryptReversed Base64-decode and AES-decrypt. Errors print a stack
 * trace: encrypt returns "", decrypt, decryptTrimmed and encryptBuffer return null, and
 * decryptReversed returns an empty buffer.
 */
package com.brinevik.mbank.util.security;

import java.security.Key;

/**
 * 字符加解密工具类,采用AesCipher
 */
public final class TextCipher {

    private static Key key;

    static {
        // A 16-character ivText supplies the key bytes; otherwise a fixed 16-character string
        // does, giving a 16-byte AES-128 key either way.
        if (AesCipher.ivText.length() != 16) {
            key = AesCipher.toKey("abcdefghijklmnop".getBytes());
        }
        else {
            key = AesCipher.toKey(AesCipher.ivText.getBytes());
        }
    }

    /**
     * Each round decrypts, keeps the last character and treats the rest as the next Base64
     * ciphertext, stopping at 0 or 1 characters; the collected characters are then reversed, e.g.
     * rounds yielding 'b' then "a" give "ab".
     */
    public static StringBuffer decryptReversed(String contentAfter) {

        String encryptedContent = contentAfter;
        StringBuffer orderedContent = new StringBuffer();
        try {
            while (true) {
                // new String and getBytes use the platform default charset, so both sides must
                // share it.
                String temp = new String(AesCipher.decrypt(Base64Coder.decode(encryptedContent), key));

                if (temp.length() == 0) {
                    break;
                }
                else if (temp.length() == 1) {
                    orderedContent.append(temp);
                    break;
                }
                orderedContent.append(temp.substring(temp.length() - 1));
                encryptedContent = temp.substring(0, temp.length() - 1);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            return new StringBuffer();
        }
        return orderedContent.reverse();
    }

    public static StringBuffer decryptTrimmed(StringBuffer inputBuf) {

        StringBuffer trimmedBuf = new StringBuffer();
        try {
            String decrypted = new String(AesCipher.decrypt(Base64Coder.decode(inputBuf.toString()), key));
            // Drops the last character, e.g. "hello!" gives "hello", which undoes encryptBuffer
            // with a one-character appendix; empty plaintext throws and yields null.
            trimmedBuf.append(decrypted.substring(0, decrypted.length() - 1));
        }
        catch (Exception e) {
            e.printStackTrace();
            trimmedBuf = null;
        }
        return trimmedBuf;
    }

    /**
     * 通过appendix来加密String
     *
     * @param buffer
     * @param appendix
     * @return StringBuffer
     */
    public static StringBuffer encryptBuffer(StringBuffer buffer, String appendix) {

        StringBuffer encrypted = null;

        // The appendix is added to the caller's buffer in place, before encryption, so the buffer
        // changes even if encryption fails.
        buffer.append(appendix);
        try {
            encrypted = new StringBuffer(Base64Coder.encode(AesCipher.encrypt(buffer.toString().getBytes(), key)));
            return encrypted;

        }
        catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
    }

    public static String encrypt(String s) {

        String encStr = "";
        try {
            // On failure encStr stays "".
            encStr = Base64Coder.encode(AesCipher.encrypt(s.getBytes(), key));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return encStr;
    }

    public static String decrypt(String s) {

        String decStr = null;
        try {
            // Base64 errors are RuntimeExceptions and are caught here too, leaving null.
            decStr = new String(AesCipher.decrypt(Base64Coder.decode(s), key));
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return decStr;
    }

}
