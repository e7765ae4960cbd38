package com.brinevik.mbank.util.security;

import android.app.Application;

import java.io.UnsupportedEncodingException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/**
 * 客户端报文加解密
 */
public final class CryptoUtil {

    /**
     * 登录报文加密: RSA with the bank certificate (raw resource ksrcbank), as hex
     *
     * @param application
     * @param content 明文
     * @return 密文
     */
    public static String encrypt(Application application, String content) throws UnsupportedEncodingException,
            CloneNotSupportedException, BadPaddingException, IllegalBlockSizeException {

        return RsaEncryptor.getInstance(application).encrypt(content);
    }

    /**
     * 解密去除扰码后的报文
     *
     * @param application
     * @param data 密文
     * @param key 解密密钥
     * @return 明文，解密失败时返回"错误"
     */
    public static String decrypt(Application application, byte[] data, String key) {

        try {
            byte[] plain = AesCipher.decrypt(data, AesCipher.toKey(key.getBytes()));
            return new String(plain, "UTF-8");
        }
        catch (Exception e) {
            e.printStackTrace();
            return "错误";
        }
    }

}
