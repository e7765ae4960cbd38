package cn.dalsavia.passguard;

import a.a.a.bs;
import a.a.a.bt;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class PassGuardEncrypt {
    public native int makeKey();

    public native String getMd5(String text);

    public native String Encrypt(String text, int key);

    public native String Decrypt(String text, int key);

    public native String Decrypt2(String text);

    public native int[] passlevel(String text);

    private PassGuardEncrypt() {
    }

    private static PassGuardEncrypt instance;
    private static Object lock = new Object();

    /** 获取加密实体对象(单例模式) */
    public static PassGuardEncrypt getInstance() {
        if (instance == null) {
            synchronized (lock) {
                instance = new PassGuardEncrypt();
            }
        }
        return instance;
    }

    /**
     * RSA公钥加密方法
     *
     * @param text 文本
     * @param publicKeyHex 公钥
     * @return String
     */
    private static String encryptWithPublicKey(final String text, final String publicKeyHex) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/None/NoPadding");
            /* 将16进制公钥转为字节数据 */
            byte[] data = new byte[(publicKeyHex.length() / 2)]; // 密钥转字节[]
            int pos = 0;
            for (int i = 0; i < publicKeyHex.length(); i++) {
                data[pos] = (byte)(Character.digit(publicKeyHex.charAt(i++), 16) << 4);
                data[pos] += (byte)Character.digit(publicKeyHex.charAt(i), 16);
                pos++;
            }
            //取公钥
            bs asymmetricKeyParameter;
            asymmetricKeyParameter = bs.b(data);
            a.a.a.a.a_2 rsaPublicKeyStructure = null;
            //转为明确可识别公钥的类型
            if (asymmetricKeyParameter == null || (Object) asymmetricKeyParameter instanceof a.a.a.a.a_2) {
                rsaPublicKeyStructure = (a.a.a.a.a_2) (Object) asymmetricKeyParameter;
            } else if (asymmetricKeyParameter instanceof bt) {
                rsaPublicKeyStructure = new a.a.a.a.a_2((bt)asymmetricKeyParameter);
            } else {
                throw new IllegalArgumentException("Invalid RSAPublicKeyStructure: "
                    + asymmetricKeyParameter.getClass().getName());
            }
            //组装公钥
            BigInteger modulus = rsaPublicKeyStructure.a(); // 从密钥构架中获取大模数
            BigInteger exponent = rsaPublicKeyStructure.b(); // 从密钥构架中获取大指数
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(modulus, exponent); // 由大模数和大指数创建公钥
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey)keyFactory.generatePublic(keySpec);
            //加密数据
            cipher.init(Cipher.ENCRYPT_MODE, publicKey); // 使用公钥初始化密码器
            byte[] enBytes = cipher.doFinal(text.getBytes());
            /* 将密文编码为字符串 */
            String enString = new String(a.a.b.a.a_2.a(enBytes));
            return enString;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密密码
     *
     * @return String
     *
     * @param trailer 放在数据块末尾的数据
     * @param payload 带两位长度前缀写入数据块的数据
     * @param publicKeyHex 16进制公钥
     */
    public static String encryptPassword(final String trailer, final String payload, final String publicKeyHex) {
        String block = "";
        if (payload.length() > 99) {
            return null;
        }
        String lengthHex = String.format("%02d", payload.length()); // 获取长度
        lengthHex = lengthHex.substring(0, 2);
        // 填充字节使总长度为128个字节
        int fillCount; // 填充长度
        fillCount = 125 - (lengthHex.length() + payload.length() + trailer.length());
        if (fillCount >= 0) {
            String fillStr = ""; // 填充字符
            // 生成随机填充串
            SecureRandom random = new SecureRandom();
            for (int i = 0; i < fillCount; i++) {
                fillStr = fillStr + Integer.toHexString(random.nextInt(128));
            }
            fillStr = new String(fillStr).substring(0, fillCount);
            block = block + '\0';
            block = block + '\u0002';
            block = block + lengthHex;
            block = block + payload;
            // 末尾补\0和trailer
            block = block + fillStr;
            block = block + '\0';
            block = block + trailer;
        } else {
            return null;
        }
        return encryptWithPublicKey(block, publicKeyHex);
    }

}
