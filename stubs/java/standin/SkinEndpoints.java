/*
 * Stand-in endpoints of the skins: the skin list (act2201), the skin statistics (act2202), and
 * the skin packages and thumbnails under the MBMC server. Skins come from
 * stubs/data/skin_list.properties and their folders in stubs/data/skins/<id>/; a package is the
 * zip of the skin's drawable folders, built on request, sent at the configured rate and resumed
 * from a Range.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class SkinEndpoints {
	private static final String LIST = "skin_list.properties";
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

	private SkinEndpoints() {
	}

	static void register(BankServer server) {
		server.register("NETServer:act2201", SkinEndpoints::skinList);
		// Counts per skin and type of the uses the clients report, kept while the server runs.
		Map<String, Integer> stats = new ConcurrentHashMap<String, Integer>();
		server.register("NETServer:act2202", r -> skinStat(r, stats));
		try {
			for (String id : Data.properties(server, LIST).getProperty("skins").split(",")) {
				server.register("MBMC:/skins/" + id + ".zip", r -> skinPackage(r, id));
				server.register("MBMC:/skins/" + id + ".png", r -> BankServer.Reply.bytes("image/png",
						Files.readAllBytes(new File(skinDir(r.server(), id), "thumbnail.png").toPath())));
			}
		} catch (IOException e) {
			throw new IllegalStateException("no skin list in " + server.getDataDir(), e);
		}
	}

	/**
	 * The skins, when any was updated after the client's last list (skinupdatetime), with the
	 * newest update time; otherwise the answer that nothing changed, which keeps the client's own.
	 */
	static BankServer.Reply skinList(BankServer.Request r) throws Exception {
		Properties p = Data.properties(r.server(), LIST);
		String since = r.param("skinupdatetime");
		String newest = "";
		StringBuilder skins = new StringBuilder();
		String base = "http://" + r.headers.get("host") + "/" + BankServer.MBMC + "/skins/";
		for (String id : p.getProperty("skins").split(",")) {
			String updated = p.getProperty(id + ".updateTime");
			if (updated.compareTo(newest) > 0) {
				newest = updated;
			}
			byte[] zip = buildPackage(r.server(), id);
			skins.append("<skin><skinId>").append(id).append("</skinId><skinName>")
					.append(Data.escape(p.getProperty(id + ".name"))).append("</skinName><skinUrl>").append(base)
					.append(id).append(".zip</skinUrl><skinSize>").append(String.format(Locale.ROOT, "%.1fK", zip.length / 1024f))
					.append("</skinSize><imgUrl>").append(base).append(id).append(".png</imgUrl><imgDesc>")
					.append(Data.escape(p.getProperty(id + ".desc"))).append("</imgDesc><skinMD5>")
					.append(p.getProperty(id + ".md5", md5(zip))).append("</skinMD5><updateTime>").append(updated)
					.append("</updateTime></skin>");
		}
		if (since.matches("\\d{14}") && newest.compareTo(since) <= 0) {
			return Data.failure("无更新皮肤");
		}
		return BankServer.Reply.xml("<result><status>1</status><updateTime>" + newest + "</updateTime><skinList>"
				+ skins + "</skinList></result>");
	}

	/** Counts one use of a known skin: type 1 a download, 2 a resumed one or an apply, 3 a new one. */
	static BankServer.Reply skinStat(BankServer.Request r, Map<String, Integer> stats) throws Exception {
		String id = r.param("skinId");
		String type = r.param("type");
		boolean known = "0000000001".equals(id)
				|| Arrays.asList(Data.properties(r.server(), LIST).getProperty("skins").split(",")).contains(id);
		if (!known || !type.matches("\\d+")) {
			return Data.failure("无此皮肤");
		}
		int count = stats.merge(id + ":" + type, 1, Integer::sum);
		return BankServer.Reply.xml("<result><status>1</status><skinId>" + id + "</skinId><type>" + type
				+ "</type><count>" + count + "</count></result>");
	}

	/** The package, whole (200) or from the Range's first byte on (206 with its Content-Range). */
	static BankServer.Reply skinPackage(BankServer.Request r, String id) throws Exception {
		byte[] zip = buildPackage(r.server(), id);
		int rate = Integer.parseInt(Data.properties(r.server(), LIST).getProperty("rate", "0"));
		String range = r.headers.get("range");
		Matcher m = range == null ? null : RANGE.matcher(range.trim());
		if (m == null || !m.matches()) {
			return BankServer.Reply.bytes("application/zip", zip).paced(rate);
		}
		long from = Long.parseLong(m.group(1));
		if (from >= zip.length) {
			return BankServer.Reply.text(416, "range not satisfiable").header("Content-Range", "bytes */" + zip.length);
		}
		return new BankServer.Reply(206, "application/zip", Arrays.copyOfRange(zip, (int) from, zip.length))
				.header("Content-Range", "bytes " + from + "-" + (zip.length - 1) + "/" + zip.length).paced(rate);
	}

	/** The zip of the skin's drawable folders, the same bytes on every build. */
	static byte[] buildPackage(BankServer server, String id) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			File[] folders = skinDir(server, id).listFiles(f -> f.isDirectory() && f.getName().startsWith("drawable"));
			Arrays.sort(folders);
			for (File folder : folders) {
				zip.putNextEntry(entry(folder.getName() + "/"));
				zip.closeEntry();
				File[] images = folder.listFiles();
				Arrays.sort(images);
				for (File image : images) {
					zip.putNextEntry(entry(folder.getName() + "/" + image.getName()));
					zip.write(Files.readAllBytes(image.toPath()));
					zip.closeEntry();
				}
			}
		}
		return bytes.toByteArray();
	}

	private static ZipEntry entry(String name) {
		ZipEntry e = new ZipEntry(name);
		e.setTime(1704067200000L);
		return e;
	}

	private static File skinDir(BankServer server, String id) {
		return new File(new File(server.getDataDir(), "skins"), id);
	}

	static String md5(byte[] data) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
