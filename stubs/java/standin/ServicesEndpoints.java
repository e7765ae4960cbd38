/*
 * Stand-in endpoints of the service screens: the convenience stores and their services and
 * messages (act1400-act1404), the discount merchants with their cities, types and ads (act901-907,
 * act9011, act9012, act9041, act9061, act9071), the notice lists and details (act0072/0042/0092,
 * act007/004/009), the safety notice (act047), the 包有钱 summary and earnings (YuEBao.do, a
 * session needed) and the pictures they name. Read from the services_* files in stubs/data.
 */
package standin;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

final class ServicesEndpoints {
	private ServicesEndpoints() {
	}

	static void register(BankServer server) {
		server.register("NETServer:act1400", ServicesEndpoints::nearbyStores);
		server.register("NETServer:act1401", ServicesEndpoints::storeServices);
		server.register("NETServer:act1402", ServicesEndpoints::serviceMessages);
		server.register("NETServer:act1403", ServicesEndpoints::favouriteStores);
		server.register("NETServer:act1404", ServicesEndpoints::serviceMessage);
		server.register("NETServer:act904", ServicesEndpoints::cities);
		server.register("NETServer:act9041", r -> changedSince(r, "citiesUpdated"));
		server.register("NETServer:act906", ServicesEndpoints::merchantTypes);
		server.register("NETServer:act9061", r -> changedSince(r, "typesUpdated"));
		server.register("NETServer:act9071", ServicesEndpoints::adsChanged);
		server.register("NETServer:act907", ServicesEndpoints::ads);
		server.register("NETServer:act901", ServicesEndpoints::nearbyMerchants);
		server.register("NETServer:act9011", ServicesEndpoints::cityMerchants);
		server.register("NETServer:act903", ServicesEndpoints::merchantsByName);
		server.register("NETServer:act9012", ServicesEndpoints::favouriteMerchants);
		server.register("NETServer:act902", ServicesEndpoints::merchant);
		for (String list : new String[] {"act0072", "act0042", "act0092"}) {
			server.register("NETServer:" + list, ServicesEndpoints::notices);
		}
		for (String detail : new String[] {"act007", "act004", "act009"}) {
			server.register("NETServer:" + detail, ServicesEndpoints::notice);
		}
		server.register("NETServer:act047", r -> BankServer.Reply.xml("<result><status>1</status><content>"
				+ Data.escape(r.server().readData("services_safe_notice.txt").trim()) + "</content></result>"));
		server.register("MBMC:/common/YuEBao.do?method=query", ServicesEndpoints::yuebaoSummary);
		server.register("MBMC:/common/YuEBao.do?method=queryHistory", ServicesEndpoints::yuebaoHistory);
		File[] files = server.getDataDir().listFiles();
		for (File f : files == null ? new File[0] : files) {
			if (f.getName().startsWith("services_") && f.getName().endsWith(".png")) {
				server.register("MBMC:/images/" + f.getName(),
						r -> BankServer.Reply.bytes("image/png", Files.readAllBytes(f.toPath())));
			}
		}
	}

	// ---- stores

	static BankServer.Reply nearbyStores(BankServer.Request r) throws Exception {
		double[] at = point(r.param("posX"), r.param("posY"));
		if (at == null) {
			return Data.failure("位置信息有误");
		}
		double range = number(r.param("range"), 5000);
		List<String[]> stores = new ArrayList<String[]>();
		for (String[] s : Data.rows(r.server(), "services_stores.txt")) {
			if (distance(at, s[7], s[8]) <= range) {
				stores.add(s);
			}
		}
		stores.sort(Comparator.comparingDouble(s -> distance(at, s[7], s[8])));
		StringBuilder xml = new StringBuilder("<result><status>1</status><storeList>");
		for (String[] s : stores) {
			appendStore(r, xml, s, distanceText(distance(at, s[7], s[8])));
		}
		return BankServer.Reply.xml(xml.append("</storeList></result>").toString());
	}

	/** The stores whose ids the favourites list posts as JSON, in that order, one page of them. */
	static BankServer.Reply favouriteStores(BankServer.Request r) throws Exception {
		JSONObject body = new JSONObject(r.bodyText());
		JSONArray ids = body.optJSONArray("finaId");
		List<String[]> stores = new ArrayList<String[]>();
		for (int i = 0; ids != null && i < ids.length(); i++) {
			String[] s = find(Data.rows(r.server(), "services_stores.txt"), 0, ids.optString(i));
			if (s != null) {
				stores.add(s);
			}
		}
		StringBuilder xml = new StringBuilder("<result><status>1</status><storeList>");
		for (String[] s : page(stores, body.optInt("pageNo", 1), body.optInt("pageSize", 8))) {
			appendStore(r, xml, s, "");
		}
		return BankServer.Reply.xml(xml.append("</storeList></result>").toString());
	}

	private static void appendStore(BankServer.Request r, StringBuilder xml, String[] s, String distance) {
		xml.append("<store>").append(Data.element("finaId", s[0])).append(Data.element("finaName", s[1]))
				.append(Data.element("finaBusinessTime", s[2])).append(Data.element("finaAddress", s[3])).append(Data.element("finaPhone", s[4]))
				.append(Data.element("finaBriefInfo", s[5])).append(Data.element("finaGuide", s[6])).append(Data.element("posX", s[7]))
				.append(Data.element("posY", s[8])).append(Data.element("distance", distance)).append(Data.element("imgUrl", image(r, s[9])))
				.append("</store>");
	}

	/** The eight services in button order, each flagged offered (1) or not (0) by this store. */
	static BankServer.Reply storeServices(BankServer.Request r) throws Exception {
		String[] store = find(Data.rows(r.server(), "services_stores.txt"), 0, r.param("finaId"));
		if (store == null) {
			return Data.failure("没有该便利店");
		}
		StringBuilder xml = new StringBuilder("<result><status>1</status><serviceList>");
		List<String[]> services = Data.rows(r.server(), "services_store_services.txt");
		for (int i = 0; i < services.size(); i++) {
			String flag = i < store[10].length() ? store[10].substring(i, i + 1) : "0";
			xml.append("<service>").append(Data.element("serviceCode", services.get(i)[0]))
					.append(Data.element("serviceName", services.get(i)[1])).append(Data.element("validFlag", flag)).append("</service>");
		}
		return BankServer.Reply.xml(xml.append("</serviceList></result>").toString());
	}

	/** One page of a store's messages for one service, newest first. */
	static BankServer.Reply serviceMessages(BankServer.Request r) throws Exception {
		List<String[]> messages = new ArrayList<String[]>();
		for (String[] m : Data.rows(r.server(), "services_store_messages.txt")) {
			if (m[1].equals(r.param("finaId")) && m[2].equals(r.param("serviceCode"))) {
				messages.add(m);
			}
		}
		messages.sort((a, b) -> b[3].compareTo(a[3]));
		int size = (int) number(r.param("pageSize"), 10);
		StringBuilder xml = new StringBuilder("<result><status>1</status>").append(Data.element("totalCount", "" + messages.size()))
				.append(Data.element("totalPageCount", "" + pages(messages.size(), size))).append("<messageList>");
		for (String[] m : page(messages, (int) number(r.param("pageNo"), 1), size)) {
			xml.append("<message>").append(Data.element("messageId", m[0])).append(Data.element("title", m[4])).append(Data.element("detail", m[5]))
					.append(Data.element("date", m[3])).append("</message>");
		}
		return BankServer.Reply.xml(xml.append("</messageList></result>").toString());
	}

	static BankServer.Reply serviceMessage(BankServer.Request r) throws Exception {
		String[] m = find(Data.rows(r.server(), "services_store_messages.txt"), 0, r.param("messageId"));
		if (m == null) {
			return Data.failure("没有该信息");
		}
		return BankServer.Reply.xml("<result><status>1</status>" + Data.element("messageId", m[0]) + Data.element("title", m[4])
				+ Data.element("detail", m[5]) + Data.element("date", m[3]) + "</result>");
	}

	// ---- merchants

	static BankServer.Reply cities(BankServer.Request r) throws Exception {
		StringBuilder xml = new StringBuilder("<result><status>1</status><merchCity>");
		for (String[] c : Data.rows(r.server(), "services_cities.txt")) {
			xml.append("<data>").append(Data.element("cityId", c[0])).append(Data.element("cityName", c[1])).append("</data>");
		}
		return BankServer.Reply.xml(xml.append("</merchCity></result>").toString());
	}

	static BankServer.Reply merchantTypes(BankServer.Request r) throws Exception {
		StringBuilder xml = new StringBuilder("<result><status>1</status><types1List>");
		for (String[] t : Data.rows(r.server(), "services_merchant_types.txt")) {
			xml.append("<type1>").append(Data.element("typeId", t[0])).append(Data.element("typeName", t[1])).append("<types2List>");
			for (String sub : t[2].split(",")) {
				String[] p = sub.split(":");
				xml.append("<type2>").append(Data.element("typeMinId", p[0])).append(Data.element("typeMinName", p[1])).append("</type2>");
			}
			xml.append("</types2List></type1>");
		}
		return BankServer.Reply.xml(xml.append("</types1List></result>").toString());
	}

	/** 1 when the list changed after the day the app cached it (or it has none), else 0. */
	static BankServer.Reply changedSince(BankServer.Request r, String key) throws Exception {
		String updated = Data.properties(r.server(), "services.properties").getProperty(key);
		boolean changed = r.param("time").length() == 0 || r.param("time").compareTo(updated) < 0;
		return BankServer.Reply.xml("<result><status>" + (changed ? "1" : "0") + "</status></result>");
	}

	/** 2 when the city has no ads, 1 (with its id) when they changed after the app's copy, else 0. */
	static BankServer.Reply adsChanged(BankServer.Request r) throws Exception {
		String name = r.param("cityName");
		String[] city = find(Data.rows(r.server(), "services_cities.txt"), 1, name);
		if (city == null) {
			city = find(Data.rows(r.server(), "services_cities.txt"), 1, name.replace("市", ""));
		}
		String updated = "";
		for (String[] ad : Data.rows(r.server(), "services_ads.txt")) {
			if (city != null && ad[0].equals(city[0]) && ad[4].compareTo(updated) > 0) {
				updated = ad[4];
			}
		}
		if (updated.length() == 0) {
			return BankServer.Reply.xml("<result><status>2</status></result>");
		}
		String status = updated.equals(r.param("time")) ? "0" : "1";
		return BankServer.Reply.xml("<result><status>" + status + "</status>" + Data.element("cityId", city[0]) + "</result>");
	}

	static BankServer.Reply ads(BankServer.Request r) throws Exception {
		StringBuilder xml = new StringBuilder("<result><status>1</status><adList>");
		for (String[] ad : Data.rows(r.server(), "services_ads.txt")) {
			if (ad[0].equals(r.param("cityId"))) {
				xml.append("<ad>").append(Data.element("imgUrl", image(r, ad[3]))).append(Data.element("merchId", ad[1]))
						.append(Data.element("adFlag", ad[2])).append(Data.element("updateTime", ad[4])).append("</ad>");
			}
		}
		return BankServer.Reply.xml(xml.append("</adList></result>").toString());
	}

	/** Merchants of the type within range of the point, nearest first. */
	static BankServer.Reply nearbyMerchants(BankServer.Request r) throws Exception {
		double[] at = point(r.param("posX"), r.param("posY"));
		if (at == null) {
			return Data.failure("无法获取您的位置");
		}
		double range = number(r.param("range"), 5000);
		List<String[]> found = new ArrayList<String[]>();
		for (String[] m : Data.rows(r.server(), "services_merchants.txt")) {
			if (ofType(r, m) && distance(at, m[8], m[9]) <= range) {
				found.add(m);
			}
		}
		found.sort(Comparator.comparingDouble(m -> distance(at, m[8], m[9])));
		String[] city = found.isEmpty() ? null : find(Data.rows(r.server(), "services_cities.txt"), 0, found.get(0)[4]);
		return shops(r, found, city, at);
	}

	static BankServer.Reply cityMerchants(BankServer.Request r) throws Exception {
		String[] city = find(Data.rows(r.server(), "services_cities.txt"), 0, r.param("city"));
		List<String[]> found = new ArrayList<String[]>();
		for (String[] m : Data.rows(r.server(), "services_merchants.txt")) {
			if (m[4].equals(r.param("city")) && ofType(r, m) && m[1].contains(r.param("merchName"))) {
				found.add(m);
			}
		}
		return shops(r, found, city, null);
	}

	static BankServer.Reply merchantsByName(BankServer.Request r) throws Exception {
		List<String[]> found = new ArrayList<String[]>();
		for (String[] m : Data.rows(r.server(), "services_merchants.txt")) {
			if (m[1].contains(r.param("merchName").trim())) {
				found.add(m);
			}
		}
		return shops(r, found, null, null);
	}

	/** The merchants whose ids the favourites list posts as JSON. */
	static BankServer.Reply favouriteMerchants(BankServer.Request r) throws Exception {
		JSONObject body = new JSONObject(r.bodyText());
		JSONArray ids = body.optJSONArray("merchId");
		List<String[]> found = new ArrayList<String[]>();
		for (int i = 0; ids != null && i < ids.length(); i++) {
			String[] m = find(Data.rows(r.server(), "services_merchants.txt"), 0, ids.optString(i));
			if (m != null) {
				found.add(m);
			}
		}
		r.params.put("pageNo", String.valueOf(body.optInt("pageNo", 1)));
		r.params.put("pageSize", String.valueOf(body.optInt("pageSize", 8)));
		return shops(r, found, null, null);
	}

	private static BankServer.Reply shops(BankServer.Request r, List<String[]> found, String[] city, double[] at)
			throws Exception {
		int size = (int) number(r.param("pageSize"), 8);
		StringBuilder xml = new StringBuilder("<result><status>1</status>")
				.append(Data.element("totalPageCount", "" + pages(found.size(), size)))
				.append(Data.element("cityName", city == null ? "" : city[1])).append(Data.element("cityId", city == null ? "" : city[0]))
				.append("<shopList>");
		for (String[] m : page(found, (int) number(r.param("pageNo"), 1), size)) {
			xml.append("<shop>").append(Data.element("merchId", m[0])).append(Data.element("merchName", m[1])).append(Data.element("merchTime", m[7]))
					.append(Data.element("cardType", m[5])).append(Data.element("merchDiscount", m[6])).append(Data.element("imgUrl", image(r, m[15])))
					.append(Data.element("posX", m[8])).append(Data.element("posY", m[9]))
					.append(Data.element("distance", at == null ? "" : distanceText(distance(at, m[8], m[9])))).append("</shop>");
		}
		return BankServer.Reply.xml(xml.append("</shopList></result>").toString());
	}

	static BankServer.Reply merchant(BankServer.Request r) throws Exception {
		String[] m = find(Data.rows(r.server(), "services_merchants.txt"), 0, r.param("merchId"));
		if (m == null) {
			return Data.failure("没有该商户");
		}
		return BankServer.Reply.xml("<result><status>1</status><shopMesg>" + Data.element("merchName", m[1])
				+ Data.element("cardType", m[5]) + Data.element("merchAddress", m[10]) + Data.element("phone", m[11]) + Data.element("discountContent", m[12])
				+ Data.element("merchDesc", m[13]) + Data.element("portationGuide", m[14]) + Data.element("posX", m[8]) + Data.element("posY", m[9])
				+ Data.element("imgUrl", image(r, m[15])) + "</shopMesg></result>");
	}

	/**
	 * The grid sends type ids "01".."08", the More screen "1".."8" (and a sub-type); an empty id
	 * means every type.
	 */
	private static boolean ofType(BankServer.Request r, String[] m) {
		String type = r.param("merchType");
		String sub = r.param("Type2");
		boolean typeMatches = type.length() == 0 || (type.matches("\\d+") && Integer.parseInt(type) == Integer.parseInt(m[2]));
		return typeMatches && (sub.length() == 0 || sub.equals(m[3]));
	}

	// ---- notices

	/** One page of a notice list, newest first; status 0 when the list has no notices at all. */
	static BankServer.Reply notices(BankServer.Request r) throws Exception {
		List<String[]> list = new ArrayList<String[]>();
		for (String[] n : Data.rows(r.server(), "services_notices.txt")) {
			if (n[0].equals(r.param("action"))) {
				list.add(n);
			}
		}
		if (list.isEmpty()) {
			return Data.failure("暂无信息");
		}
		list.sort((a, b) -> b[2].compareTo(a[2]));
		int size = (int) number(r.param("pageSize"), 10);
		StringBuilder xml = new StringBuilder("<result><status>1</status>").append(Data.element("totalCount", "" + list.size()))
				.append(Data.element("totalPageCount", "" + pages(list.size(), size))).append("<messageList>");
		for (String[] n : page(list, (int) number(r.param("pageNo"), 1), size)) {
			xml.append("<message>").append(Data.element("messageId", n[1])).append(Data.element("title", n[3]))
					.append(Data.element("detail", n[4].split("\\\\n")[0])).append(Data.element("date", n[2])).append("</message>");
		}
		return BankServer.Reply.xml(xml.append("</messageList></result>").toString());
	}

	/** A notice's text, one paragraph a line, signed by the bank on its own line and dated below. */
	static BankServer.Reply notice(BankServer.Request r) throws Exception {
		String list = r.param("action") + "2";
		String[] n = null;
		for (String[] row : Data.rows(r.server(), "services_notices.txt")) {
			if (row[0].equals(list) && row[1].equals(r.param("infoId"))) {
				n = row;
			}
		}
		if (n == null) {
			return Data.failure("没有该信息");
		}
		String signature = Data.properties(r.server(), "services.properties").getProperty("signature");
		String signed = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
				.format(new SimpleDateFormat("yyyyMMdd").parse(n[2]));
		return BankServer.Reply.xml("<result><status>1</status><totalCount>1</totalCount>"
				+ "<totalPageCount>1</totalPageCount><messageList><message>" + Data.element("messageId", n[1])
				+ Data.element("date", n[2]) + Data.element("title", n[3]) + "<detail><![CDATA[" + n[4].replace("\\n", "\n")
				+ "\n" + signature + "\n" + signed + "]]></detail>\n</message></messageList></result>");
	}

	// ---- 包有钱

	/** The logged-in user's earnings: the last day's, the total, the 7-day yearly rate, per 10,000. */
	static BankServer.Reply yuebaoSummary(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		if (phone == null) {
			return noSession();
		}
		Properties p = Data.properties(r.server(), "services.properties");
		double balance = number(p.getProperty("yuebao." + phone + ".balance"), 0);
		List<String[]> days = earnings(r, phone, "", "99999999");
		double total = 0;
		double week = 0;
		for (int i = 0; i < days.size(); i++) {
			double income = Double.parseDouble(days.get(i)[2]);
			total += income;
			week += i >= days.size() - 7 ? income : 0;
		}
		double last = days.isEmpty() ? 0 : Double.parseDouble(days.get(days.size() - 1)[2]);
		int n = Math.min(7, days.size());
		JSONObject json = new JSONObject().put("STATUS", "1").put("MSG", "查询成功")
				.put("LastDayIncome", money(last)).put("TotIncome", money(total))
				.put("valid_balance", money(balance))
				.put("SevenIncomeRate", balance == 0 || n == 0 ? "0.000%"
						: String.format(Locale.ROOT, "%.3f%%", week / n / balance * 365 * 100))
				.put("IncomeUnit", balance == 0 ? "0.0000" : String.format(Locale.ROOT, "%.4f", last / balance * 10000))
				.put("IncomeOrder", p.getProperty("yuebao." + phone + ".beats", "0"));
		return BankServer.Reply.json(json.toString());
	}

	/** The earnings of each day from BegDate to EndDate (yyyyMMdd, posted as JSON). */
	static BankServer.Reply yuebaoHistory(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		if (phone == null) {
			return noSession();
		}
		JSONObject body = new JSONObject(r.bodyText());
		String from = body.optString("BegDate");
		String to = body.optString("EndDate");
		if (!from.matches("\\d{8}") || !to.matches("\\d{8}") || from.compareTo(to) > 0) {
			return BankServer.Reply.json(new JSONObject().put("STATUS", "0").put("MSG", "查询日期有误").toString());
		}
		JSONArray result = new JSONArray();
		for (String[] day : earnings(r, phone, from, to)) {
			result.put(new JSONObject().put("SumDate", day[1]).put("LastDayIncome", day[2]));
		}
		return BankServer.Reply.json(new JSONObject().put("STATUS", "1").put("result", result).toString());
	}

	private static List<String[]> earnings(BankServer.Request r, String phone, String from, String to) throws Exception {
		List<String[]> days = new ArrayList<String[]>();
		for (String[] d : Data.rows(r.server(), "services_yuebao.txt")) {
			if (d[0].equals(phone) && d[1].compareTo(from) >= 0 && d[1].compareTo(to) <= 0) {
				days.add(d);
			}
		}
		days.sort(Comparator.comparing(d -> d[1]));
		return days;
	}

	private static BankServer.Reply noSession() throws Exception {
		return BankServer.Reply.json(new JSONObject().put("STATUS", "005").put("MSG", "会话已超时，请重新登录").toString());
	}

	// ---- helpers


	private static String[] find(List<String[]> rows, int field, String value) {
		for (String[] row : rows) {
			if (row[field].equals(value)) {
				return row;
			}
		}
		return null;
	}

	private static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
		int from = Math.max(0, (pageNo - 1) * pageSize);
		return from >= list.size() ? Collections.<T>emptyList() : list.subList(from, Math.min(list.size(), from + pageSize));
	}

	private static int pages(int count, int size) {
		return size <= 0 ? 0 : (count + size - 1) / size;
	}

	private static double number(String text, double fallback) {
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return fallback;
		}
	}

	/** {longitude, latitude}, or null when either is not a number. */
	private static double[] point(String x, String y) {
		double lon = number(x, Double.NaN);
		double lat = number(y, Double.NaN);
		return Double.isNaN(lon) || Double.isNaN(lat) ? null : new double[] {lon, lat};
	}

	/** Great-circle distance in metres from the point to the longitude/latitude given as text. */
	static double distance(double[] at, String lon, String lat) {
		return Data.metres(at[1], at[0], Double.parseDouble(lat), Double.parseDouble(lon));
	}

	private static String distanceText(double metres) {
		return metres > 2000 ? String.format(Locale.ROOT, "%.2f公里", metres / 1000) : (int) metres + "米";
	}

	private static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	private static String image(BankServer.Request r, String file) {
		return "http://" + r.headers.get("host") + "/" + BankServer.MBMC + "/images/" + file;
	}


}
