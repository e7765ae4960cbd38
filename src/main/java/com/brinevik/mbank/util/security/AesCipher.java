/*
 * Wraps AES in CBC mode with PKCS5 padding for whole byte arrays. toKey turns raw bytes into an
 * AES key spec, and encrypt and decrypt each build a fresh Cipher, initialise it with the given
 * key and an IV made from the UTF-8 bytes of ivText, and transform the data in one doFinal call.
 * Because both directions read the same ivText, data encrypted here decrypts only with the same
 * key and that same IV.
 */
package com.brinevik.mbank.util.security;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES 安全编码组件
 */
public final class AesCipher {

    private static String logTag         = "AESCoder";

    /**
     * Its 16 ASCII characters give the 16-byte IV that AES-CBC needs; it is package-visible so
     * TextCipher can read it too.
     */
    static String         ivText         = "PCNXSJYHJSNXSJYH";

    public static Key toKey(byte[] key) {

        Key k;

        // SecretKeySpec does not check the length; a key that is not 16, 24 or 32 bytes fails
        // later as InvalidKeyException in cipher.init.
        k = new SecretKeySpec(key, "AES");
        return k;
    }

    /**
     * 加密
     *
     * @param data
     * @param key
     * @return byte[]
     */
    public static byte[] encrypt(byte[] data, Key key) throws UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        // A new Cipher per call means no cipher state is shared between calls.
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivText.getBytes("UTF-8")));
        // PKCS5 padding rounds the output up to the next multiple of 16, e.g. 20 input bytes give
        // 32, and 16 give 32.
        return cipher.doFinal(data);
    }

    /**
     * 解密
     *
     * @param data
     * @param key
     * @return byte[]
     */
    public static byte[] decrypt(byte[] data, Key key) throws InvalidKeyException, NoSuchAlgorithmException, UnsupportedEncodingException,
            InvalidAlgorithmParameterException, NoSuchPaddingException, BadPaddingException, IllegalBlockSizeException {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivText.getBytes("UTF-8")));
        // A wrong key or altered ciphertext usually surfaces here as BadPaddingException.
        return cipher.doFinal(data);
    }

}
