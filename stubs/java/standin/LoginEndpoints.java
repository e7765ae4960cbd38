/*
 * Stand-in of the bank's sign-in service: the random number a login is built on, and the login
 * itself. Its users come from stubs/data/users.properties; a known phone logs in (the password
 * cipher isn't checked), an unknown one is refused, and after a refusal the session asks for the
 * captcha it keeps: a fresh 4-digit code for each image (/common/ImageCode.do), drawn as a PNG of
 * seven-segment digits, good for one attempt.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Properties;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.Cipher;

import org.json.JSONObject;

final class LoginEndpoints {
	static final String USER = "user";
	static final String RANDOM = "random";
	static final String CAPTCHA = "captcha";
	static final String NEED_CAPTCHA = "needCaptcha";
	private static final SecureRandom RANDOMS = new SecureRandom();

	private LoginEndpoints() {
	}

	static void register(BankServer server) {
		server.register("MBMC:/login/ClientLogin.do?method=getRandom", LoginEndpoints::random);
		server.register("MBMC:/login/ClientLogin.do?method=auth", LoginEndpoints::auth);
		server.register("MBMC:/common/ImageCode.do", LoginEndpoints::imageCode);
	}

	static BankServer.Reply random(BankServer.Request r) throws Exception {
		BankServer.Session session = r.openSession();
		String random = String.format("%016d", Math.abs(RANDOMS.nextLong()) % 10000000000000000L);
		session.values.put(RANDOM, random);
		return BankServer.Reply.json(new JSONObject().put("STATUS", "1").put("RANDOMNUMBER", random).toString());
	}

	static BankServer.Reply auth(BankServer.Request r) throws Exception {
		BankServer.Session session = r.session();
		if (session == null || !session.values.containsKey(RANDOM)) {
			return fail("005", "会话已失效，请重新登录");
		}
		JSONObject body = new JSONObject(decrypt(r.server(), r.bodyText().trim()));
		// the body echoes the session's random number as RANDOMNUMBER, RND_CODE and SIGN_INFO
		Object random = session.values.remove(RANDOM);
		for (String key : new String[] { "RANDOMNUMBER", "RND_CODE", "SIGN_INFO" }) {
			if (!random.equals(body.optString(key))) {
				return fail("0", "随机数已失效，请重新登录");
			}
		}
		Object captcha = session.values.remove(CAPTCHA);
		if (session.values.containsKey(NEED_CAPTCHA)
				&& (captcha == null || !body.optString("validateCode").equalsIgnoreCase((String) captcha))) {
			return fail("0", "验证码错误");
		}
		Properties users = Data.properties(r.server(), "users.properties");
		String phone = body.optString("mobileNo");
		String user = users.getProperty(phone);
		if (user == null || body.optString("password").length() == 0) {
			session.values.put(NEED_CAPTCHA, Boolean.TRUE);
			return fail("0", "手机号或密码错误");
		}
		String[] f = user.split("\\|");
		session.values.remove(NEED_CAPTCHA);
		session.values.put(USER, phone);
		int logins = (Integer) session.values.getOrDefault("logins", 0) + 1;
		session.values.put("logins", logins);
		return BankServer.Reply.json(new JSONObject().put("STATUS", "1").put("MSG", "登录成功")
				.put("bindStatus", f[3]).put("custName", f[0]).put("custSex", f[1]).put("custInfo", f[2])
				.put("lognTime", f[4]).put("isloginNum", String.valueOf(logins)).put("MobileNo", phone)
				.put("BIND_DEVI", body.optString("DeviceModel")).toString());
	}

	/** A fresh code for the caller's session, drawn as the image the captcha row shows. */
	static BankServer.Reply imageCode(BankServer.Request r) throws Exception {
		String code = String.format("%04d", RANDOMS.nextInt(10000));
		r.openSession().values.put(CAPTCHA, code);
		return BankServer.Reply.bytes("image/png", png(code));
	}

	/** Segments a-g of the digits 0-9, bit 0 = a (top), clockwise, bit 6 = g (middle). */
	private static final int[] SEGMENTS = { 0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F };

	/** A grey-scale PNG: dark seven-segment digits, 16x24 cells, on a light ground. */
	static byte[] png(String digits) throws Exception {
		int w = 16 * digits.length(), h = 24;
		byte[][] px = new byte[h][w];
		for (byte[] row : px) {
			java.util.Arrays.fill(row, (byte) 0xE8);
		}
		for (int d = 0; d < digits.length(); d++) {
			int s = SEGMENTS[digits.charAt(d) - '0'], x = 16 * d + 3, y = 2;
			int[][] bars = { { x, y, 10, 2 }, { x + 8, y, 2, 10 }, { x + 8, y + 9, 2, 11 }, { x, y + 18, 10, 2 },
					{ x, y + 9, 2, 11 }, { x, y, 2, 10 }, { x, y + 9, 10, 2 } };
			for (int i = 0; i < 7; i++) {
				for (int v = 0; (s >> i & 1) == 1 && v < bars[i][3]; v++) {
					java.util.Arrays.fill(px[bars[i][1] + v], bars[i][0], bars[i][0] + bars[i][2], (byte) 0x30);
				}
			}
		}
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
			for (byte[] row : px) {
				z.write(0);
				z.write(row);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n' });
		chunk(out, "IHDR", java.nio.ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 0).array());
		chunk(out, "IDAT", raw.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws Exception {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes(StandardCharsets.US_ASCII));
		out.write(data);
		out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	private static BankServer.Reply fail(String status, String message) throws Exception {
		return BankServer.Reply.json(new JSONObject().put("STATUS", status).put("MSG", message).toString());
	}

	/** The login body: hex of RSA blocks made with the certificate the app ships. */
	static String decrypt(BankServer server, String hex) throws Exception {
		byte[] der = Files.readAllBytes(new File(server.getDataDir(), "ksrcbank_private.pk8").toPath());
		PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		int block = 2 * ((java.security.interfaces.RSAKey) key).getModulus().bitLength() / 8;
		ByteArrayOutputStream plain = new ByteArrayOutputStream();
		for (int i = 0; i < hex.length(); i += block) {
			String part = hex.substring(i, Math.min(hex.length(), i + block));
			byte[] data = new byte[part.length() / 2];
			for (int j = 0; j < data.length; j++) {
				data[j] = (byte) Integer.parseInt(part.substring(2 * j, 2 * j + 2), 16);
			}
			plain.write(cipher.doFinal(data));
		}
		return new String(plain.toByteArray(), StandardCharsets.UTF_8);
	}

	/** The logged-in user's phone for this request, or null. */
	static String user(BankServer.Request r) {
		BankServer.Session session = r.session();
		return session == null ? null : (String) session.values.get(USER);
	}
}
