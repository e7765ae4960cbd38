/*
 * Converts between bytes and hex text: toHex delegates to HexEncoder.encodeHex, and fromHex parses
 * each pair of hex digits, ignoring case.
 */
package com.brinevik.mbank.util.security;

public final class HexCoder {

    // 用于建立十六进制字符的输出的小写字符数组
    public static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    /**
     * 转换字节数组为16进制字串
     *
     * @param b
     * @return
     */
    public static String toHex(byte[] b) {

        new HexEncoder();
        return HexEncoder.encodeHex(b);

    }

    /**
     * 16进制的字符串表示转成字节数组
     *
     * @param hexString
     *            16进制格式的字符串
     * @return byte[] 字节数组
     */
    public static byte[] fromHex(String hexString) {

        // hexString的长度对2取整，作为bytes的长度
        int len = hexString.length() / 2;
        // The length is halved with truncation, so an odd trailing character is dropped, e.g.
        // "abc" gives one byte 0xAB.
        byte[] bytes = new byte[len];
        byte high = 0;// 字节高四位
        byte low = 0;// 字节低四位

        char[] hexChars = hexString.toCharArray();
        for (int i = 0; i < len; i++) {
            // 左移四位得到高位
            high = (byte) ("0123456789ABCDEF").indexOf(Character.toUpperCase(hexChars[i * 2]));
            // indexOf returns -1 for a non-hex character, so no exception is thrown; e.g. "zz"
            // gives (-1 << 4) | -1, the byte 0xFF.
            high = (byte) (high << 4);
            low = (byte) ("0123456789ABCDEF").indexOf(Character.toUpperCase(hexChars[i * 2 + 1]));
            // e.g. "4f": high 4 << 4 = 0x40, low 0x0F, so the byte is 0x4F.
            bytes[i] = (byte) (high | low);// 高地位做或运算
        }
        return bytes;
    }

}
