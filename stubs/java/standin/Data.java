/*
 * Reading the stand-in server's data files in stubs/data, and escaping text for its replies.
 */
package standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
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

	static String escape(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
