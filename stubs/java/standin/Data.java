/*
 * Reading the stand-in server's data files in stubs/data, and escaping text for its replies.
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

final class Data {
	private Data() {
	}

	static Properties properties(BankServer server, String name) throws IOException {
		Properties p = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(new File(server.getDataDir(), name)), "UTF-8")) {
			p.load(in);
		}
		return p;
	}

	/** The rows of a text data file, fields split at '|'; blank lines and '#' comments skipped. */
	static List<String[]> rows(BankServer server, String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		for (String line : server.readData(name).split("\r?\n")) {
			if (line.trim().length() > 0 && !line.startsWith("#")) {
				rows.add(line.trim().split("\\|", -1));
			}
		}
		return rows;
	}

	/** Great-circle distance in metres (haversine, mean earth radius). */
	static double metres(double lat1, double lon1, double lat2, double lon2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLon = Math.toRadians(lon2 - lon1);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
		return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** One XML element holding the escaped text of the value. */
	static String element(String name, Object value) {
		return "<" + name + ">" + escape(String.valueOf(value)) + "</" + name + ">";
	}

	/** The NET server's refusal: status 0 and its message. */
	static BankServer.Reply failure(String message) {
		return BankServer.Reply.xml("<result><status>0</status>" + element("message", message) + "</result>");
	}

	static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
