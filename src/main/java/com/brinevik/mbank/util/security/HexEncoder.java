package com.brinevik.mbank.util.security;

/**
 * 十六进制编码器
 */
public final class HexEncoder {

    /**
     * 字节数组转为小写的16进制字串
     *
     * @param data
     * @return
     */
    public static String encodeHex(byte[] data) {

        if (data == null) {
            return "";
        }
        char[] out = new char[data.length << 1];
        for (int i = 0, j = 0; i < data.length; i++) {
            out[j++] = HexCoder.HEX_DIGITS[(0xF0 & data[i]) >>> 4];
            out[j++] = HexCoder.HEX_DIGITS[0x0F & data[i]];
        }
        return new String(out);
    }

}
