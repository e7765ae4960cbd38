/*
 * The update check's payload encoding, as the app's PayloadDecoder reads it: the text AES/CBC
 * encrypted with the shared key, written as hex, a stretch of it scrambled by swapping each pair
 * of characters, behind a 14-character header (version, scramble start and length, scramble
 * form, hex length).
 */
package standin;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class PayloadCodec {
	private static final String IV = "PCNXSJYHJSNXSJYH";

	private PayloadCodec() {
	}

	static String encode(String text, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
				new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
		byte[] data = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : data) {
			hex.append(String.format("%02x", b & 0xff));
		}
		int start = data.length % 8;
		int length = 16;
		StringBuilder scrambled = new StringBuilder(hex.substring(0, start));
		for (int i = start; i < start + length; i += 2) {
			scrambled.append(hex.charAt(i + 1)).append(hex.charAt(i));
		}
		scrambled.append(hex.substring(start + length));
		return String.format("002%02x%02x%x%06x", start, length, 2, hex.length()) + scrambled;
	}
}
