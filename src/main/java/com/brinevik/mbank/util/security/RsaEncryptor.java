/*
 * RSA-encrypts text with the public key of an X.509 certificate read from a raw Android resource.
 * getInstance builds one shared instance on the first call, loading the certificate and
 * initialising an RSA/ECB/PKCS1Padding cipher in encrypt mode; encrypt splits the UTF-8 bytes into
 * 100-byte chunks, encrypts each separately, concatenates the results and hex-encodes them.
 */
package com.brinevik.mbank.util.security;

import android.app.Application;

import cn.com.dalsavia.mbank.R;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import org.apache.commons.lang.ArrayUtils;

/**
 * RSA加密组件
 */
public final class RsaEncryptor {

    private static RsaEncryptor instance = null;
    /**
     * RSA加密器
     */
    private Cipher              cipher;

    private RsaEncryptor() {

    }

    public static RsaEncryptor getInstance(Application application) {

        // The instance is stored before loading; if any step throws, the exception is swallowed,
        // cipher stays null and later calls return that instance without retrying.
        if (instance == null) {
            instance = new RsaEncryptor();

            InputStream cerStream = null;
            try {
                // 添加证书
                cerStream = application.getBaseContext().getResources().openRawResource(R.raw.ksrcbank); // 从指定文件获取证书
                PublicKey publicKey = CertificateFactory.getInstance("X.509")
                        .generateCertificate(cerStream).getPublicKey();

                // 初始化加密器
                instance.cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                instance.cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            }
            catch (Exception e) {

            }
            finally {
                if (cerStream != null) {
                    try {
                        cerStream.close();
                    }
                    catch (Exception ignored) {
                    }
                }
            }

        }

        return instance;
    }

    public final String encrypt(String content) throws UnsupportedEncodingException, CloneNotSupportedException, BadPaddingException,
            IllegalBlockSizeException {

        byte[] plainBytes = content.getBytes("UTF-8");
        // PKCS1 padding takes 11 bytes of each block, so 100-byte chunks fit keys of at least 111
        // bytes; e.g. 250 bytes give chunks 0-99, 100-199 and 200-249, three blocks of key size.
        int len = 100;

        byte[] encrypted = null;
        for (int i = 0; i < plainBytes.length; i += len) {
            // subarray clamps the end index to the array length, so the last chunk may be shorter.
            byte[] chunk = ArrayUtils.subarray(plainBytes, i, i + len);
            // doFinal resets the cipher to its initialised state, so each chunk is encrypted
            // independently.
            byte[] encryptedChunk = cipher.doFinal(chunk);
            // addAll with a null first array yields a copy of the second, which starts the
            // concatenation.
            encrypted = ArrayUtils.addAll(encrypted, encryptedChunk);
        }
        new HexEncoder();
        return HexEncoder.encodeHex(encrypted);

    }
}
