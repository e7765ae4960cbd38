/*
 * Stand-in of the bank's sign-in service: the random number a login is built on, and the login
 * itself. Its users come from stubs/data/users.properties; a known phone logs in (the password
 * cipher isn't checked), an unknown one is refused, and after a refusal the session asks for the
 * captcha it keeps.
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
		if (!session.values.get(RANDOM).equals(body.optString("RANDOMNUMBER"))) {
			return fail("0", "随机数已失效，请重新登录");
		}
		session.values.remove(RANDOM);
		if (session.values.containsKey(NEED_CAPTCHA)
				&& !body.optString("validateCode").equalsIgnoreCase(String.valueOf(session.values.get(CAPTCHA)))) {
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
