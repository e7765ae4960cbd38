/*
 * Recovers and decrypts a scrambled hex message. decodeWithKey reads a header from the first 14
 * characters: start and length of a scrambled window (2 hex digits each at 3-4 and 5-6), the
 * scramble format (7) and the real hex length (8-13). It undoes the scramble on that window of the
 * body, keeps the first realLen characters, converts them to bytes and returns what
 * CryptoUtil.decrypt gives for those bytes and idCa.
 */
package com.brinevik.mbank.util.security;

import android.app.Application;

/**
 * 客户端报文加解密扰码类
 *
 */
public final class PayloadDecoder {

    public static final Integer   FORMAT_VERSION = 2; // 扰码格式版本

    private static PayloadDecoder instance       = new PayloadDecoder();

    public static PayloadDecoder getInstance() {

        return instance;
    }

    /**
     * 用扰码算法解析得到真实的加密明文信息的方法
     *
     * @param application
     * @param content 包含扰码的报文
     * @param idCa 解密密钥
     * @return
     */
    public static String decodeWithKey(Application application, String content, String idCa) {
        // 密钥说明文本（未使用）
        String idCaTemp = "自定义解密密钥key:" + idCa;
        // 生成秘钥（结果未使用）
        AesCipher.toKey(idCa.getBytes());
        // 第14位之后为报文主体
        String payloadWithXor = content.substring(14);
        // 扰码起始位置，2位十六进制
        Integer option = Integer.parseInt(content.substring(3, 5), 16);
        // 扰码长度，2位十六进制
        Integer optionLen = Integer.parseInt(content.substring(5, 7), 16);
        // 扰码方式，1位十六进制
        Integer format = Integer.parseInt(content.substring(7, 8), 16);
        // 有效加密报文长度，6位十六进制
        Integer realLen = Integer.parseInt(content.substring(8, 14), 16);
        // 去除扰码方式后的报文
        StringBuffer payloadNoXor = new StringBuffer();
        // 扰码内容
        String xorContent = null;
        // 扰码长度
        Integer xorLength = null;
        // Window positions count from the start of the body; e.g. start 2, length 4 on body
        // "abcdefgh" gives "cdef". A window past the body end throws
        // StringIndexOutOfBoundsException, and non-hex header digits throw NumberFormatException.
        xorContent = payloadWithXor.substring(option, option + optionLen);
        xorLength = xorContent.length();
        payloadNoXor.append(payloadWithXor.substring(0, option));
        // Format 1 swaps the first and last characters, "cdef" becoming "fdec"; it needs a window
        // of at least two characters, as a shorter one throws.
        switch (format) {
            case 1:
                // 首尾对调
                payloadNoXor.append(xorContent.charAt(xorLength - 1));
                payloadNoXor.append(xorContent.substring(1, xorLength - 1));
                payloadNoXor.append(xorContent.charAt(0));
                break;
            // Format 2 swaps each adjacent pair, "cdef" becoming "dcfe"; with odd length the last
            // character stays in place, "cde" becoming "dce".
            case 2:
                // 奇偶位互换
                for (int index = 2; index <= xorLength; index++)
                    if (index % 2 == 0) {
                        payloadNoXor.append(xorContent.charAt(index - 1));
                        payloadNoXor.append(xorContent.charAt(index - 2));
                    }
                if (xorLength % 2 != 0 && xorLength > 0) {
                    payloadNoXor.append(xorContent.charAt(xorLength - 1));
                }
                break;
        }
        String unscrambled;
        // For any nonzero format the prefix, rebuilt window and rest of the body are joined; a
        // format other than 1 or 2 adds no window characters. Format 0 uses the body unchanged.
        if (format != 0) {
            unscrambled = payloadNoXor.append(payloadWithXor.substring(option + optionLen)).toString();
        }
        else {
            // 无扰码时直接使用原报文
            unscrambled = payloadWithXor;
        }
        // 将报文转出来
        byte[] xor = HexCoder.fromHex(unscrambled.substring(0, realLen));
        String res = null;
        res = CryptoUtil.decrypt(application, xor, idCa);
        return res;
    }

}
