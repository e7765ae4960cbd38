/*
 * Computes MD5 digests as 32-character lowercase hex. md5File streams a file through a
 * MessageDigest in 1 KB chunks and converts the digest with toHex, while md5 hashes a string's
 * UTF-8 bytes through md5Hex, which does its own hex conversion. md5File reports any failure by
 * printing a stack trace and returning null; md5Hex rethrows any exception unwrapped through
 * sneakyThrow.
 */
package com.brinevik.mbank.util.security;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {

    /**
     * md5 algorithm hex
     */
    private static char[] HEX_DIGITS = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    /**
     * 对文件全文生成MD5摘要
     *
     * @param filename 要加密的文件
     * @return MD5签名过的String
     */
    public static String md5File(String filename) {

        FileInputStream fis = null;
        String digest = null;
        try {
            byte[] buffer = new byte[1024];
            int numRead = 0;
            MessageDigest md5 = MessageDigest.getInstance("MD5");

            fis = new FileInputStream(filename);
            // read returns -1 at end of file, which ends the loop.
            while ((numRead = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }
            // digest is set only after the whole file is read, so any exception leaves it null.
            digest = toHex(md5.digest());

        }
        catch (FileNotFoundException e1) {
            e1.printStackTrace();
        }
        catch (NoSuchAlgorithmException e2) {
            e2.printStackTrace();
        }
        catch (IOException e3) {
            e3.printStackTrace();
        }
        finally {
            // Closing runs whether or not reading succeeded; a close failure is only printed.
            if (fis != null) {
                try {
                    fis.close();
                }
                catch (IOException e4) {
                    e4.printStackTrace();
                }
            }
        }
        return digest;
    }

    /**
     * 字节数组转十六进制字符串
     */
    private static String toHex(byte[] bytes) {

        StringBuilder ret = new StringBuilder(bytes.length << 1);
        for (int i = 0; i < bytes.length; i++) {
            // Masking before the unsigned shift keeps the index in 0-15 for negative bytes, e.g.
            // 0xA7 gives 'a' then '7'.
            ret.append(HEX_DIGITS[(bytes[i] & 0xF0) >>> 4]);
            ret.append(HEX_DIGITS[bytes[i] & 0x0F]);
        }
        return ret.toString();
    }

    public static String md5(String str) throws UnsupportedEncodingException {

        return md5Hex(str.getBytes("utf-8"));
    }

    private static String md5Hex(byte[] b) {

        char[] hex = "0123456789abcdef".toCharArray();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(b);
            byte[] digest = md5.digest();
            // An MD5 digest is always 16 bytes, hence 32 hex characters.
            char[] chars = new char[32];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte value = digest[i];
                // This parses as (value >>> 4) & 0xF; the byte is sign-extended to int first, so
                // the mask is needed, e.g. -1 gives 0x0FFFFFFF, masked to 15, 'f'.
                chars[k++] = hex[value >>> 4 & 0xF];
                chars[k++] = hex[value & 0xF];
            }
            return new String(chars);
        }
        catch (Exception e) {
            // Calling with T as RuntimeException lets a checked exception pass without wrapping or
            // a throws clause; the outer throw only satisfies the compiler, since sneakyThrow
            // never returns.
            throw Md5Util.<RuntimeException>sneakyThrow(e);
        }

    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {

        // The cast is erased at runtime, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }

}
