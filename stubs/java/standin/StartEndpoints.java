/*
 * Stand-in endpoints of the app's start: the update check (act038), the promotion (act1500) and
 * its image, and the end of a session (destroySession).
 */
package standin;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

final class StartEndpoints {
	private StartEndpoints() {
	}

	static void register(BankServer server) {
		server.register("NETServer:act038", StartEndpoints::updateCheck);
		server.register("NETServer:act1500", StartEndpoints::promotion);
		server.register("MBMC:/images/promotion.png", r -> BankServer.Reply.bytes("image/png",
				Files.readAllBytes(new File(r.server().getDataDir(), "promotion.png").toPath())));
		server.register("MBMC:/generyData/destroySession.do", StartEndpoints::destroySession);
	}

	/**
	 * Compares the client's version with the newest and the oldest supported ones: 3 must update,
	 * 2 may update, 1 is up to date. The answer travels in &lt;data&gt; as the protocol encodes it.
	 */
	static BankServer.Reply updateCheck(BankServer.Request r) throws Exception {
		Properties update = Data.properties(r.server(), "update.properties");
		String version = r.param("version");
		String status;
		String message;
		if (compareVersions(version, update.getProperty("minVersion")) < 0) {
			status = "3";
			message = update.getProperty("forcedMessage");
		} else if (compareVersions(version, update.getProperty("latestVersion")) < 0) {
			status = "2";
			message = update.getProperty("message");
		} else {
			status = "1";
			message = update.getProperty("upToDateMessage");
		}
		String info = "<result><status>" + status + "</status><url>" + Data.escape(update.getProperty("url"))
				+ "</url><message>" + Data.escape(message) + "</message></result>";
		return BankServer.Reply.xml("<result><status>1</status><data>"
				+ PayloadCodec.encode(info, update.getProperty("payloadKey")) + "</data></result>");
	}

	static int compareVersions(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
			int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	/** The promotion on offer with its last day (status 2), or status 0 when there is none. */
	static BankServer.Reply promotion(BankServer.Request r) throws Exception {
		Properties p = Data.properties(r.server(), "promotion.properties");
		String endDate = p.getProperty("endDate", "");
		boolean running = endDate.length() > 0;
		String base = "http://" + r.headers.get("host") + "/" + BankServer.MBMC;
		return BankServer.Reply.xml("<result><status>" + (running ? "2" : "0") + "</status><beginDate>" + endDate
				+ "</beginDate><message>" + Data.escape(p.getProperty("message")) + "</message><activity_img_url>" + base
				+ "/images/promotion.png</activity_img_url><activity_url>" + base + p.getProperty("page")
				+ "</activity_url></result>");
	}

	static BankServer.Reply destroySession(BankServer.Request r) {
		BankServer.Session session = r.session();
		if (session != null) {
			r.server().endSession(session.id);
		}
		return BankServer.Reply.json("{\"STATUS\":\"1\",\"MSG\":\"" + (session != null ? "会话已注销" : "无会话") + "\"}");
	}
}
