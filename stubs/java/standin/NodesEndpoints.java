/*
 * Stand-in endpoints of the branches part: branches and ATMs near a point (act015, distance from
 * the query point) or in an area (act016), paged; the area tree (act020); the UnionPay ATMs abroad
 * in a chosen country, region, city and bank (act1002, paged) and their areas (act1004-act1007);
 * the server time (act202); and the branches' queues and bookings:
 * queue services, taking a number, waiting counts (updateBook, act055), the VIP card list, slot
 * counts, booking, the booking list, a booking turned into queue numbers (bookToQueueNum and the
 * older BdsTransServlet calls) and cancelling. Branches, services, areas, cards and the seeded
 * bookings come from the nodes_* files in stubs/data; numbers and bookings are kept per logged-in
 * customer for the life of the server, and each queue's teller calls the next number every
 * callSeconds (nodes_queue.properties).
 */
package standin;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

final class NodesEndpoints {
	private static final String BOOK = "MBMC:/book/WebSiteBook.do?method=";
	private static final String BOOK_NO_SESSION = "MBMC:/book/WebSiteBookNoSession.do?method=";

	/** One queue number: its branch, service, place in the queue and the customer who took it. */
	private static final class Ticket {
		String id, phone, orgNum, orgName, serviceId, serviceName, queueNum, printTime;
		int position;
	}

	private static final SecureRandom RANDOM = new SecureRandom();
	private final long started = System.currentTimeMillis();
	private final List<Ticket> tickets = new ArrayList<Ticket>();
	/** The last place given in each queue (branch|service). */
	private final Map<String, Integer> issued = new HashMap<String, Integer>();
	private final Map<String, List<JSONObject>> bookings = new HashMap<String, List<JSONObject>>();
	private int sequence;

	private NodesEndpoints() {
	}

	static void register(BankServer server) {
		NodesEndpoints n = new NodesEndpoints();
		server.register("NETServer:act202", r -> BankServer.Reply.text(200, format("yyyy-MM-dd HH:mm:ss", new Date())));
		server.register("NETServer:act015", n::near);
		server.register("NETServer:act016", n::inArea);
		server.register("NETServer:act020", n::areas);
		server.register("NETServer:act1002", n::unionAtms);
		server.register("NETServer:act1004", r -> n.unionAreas(r, 0, null, "countries", "countryName"));
		server.register("NETServer:act1005", r -> n.unionAreas(r, 1, "countriyName", "provices", "proviceName"));
		server.register("NETServer:act1006", r -> n.unionAreas(r, 2, "proviceName", "citys", "cityName"));
		server.register("NETServer:act1007", r -> n.unionAreas(r, 3, "countriyName", "banks", "bankName"));
		server.register("NETServer:act055", n::distillRefresh);
		server.register(BOOK_NO_SESSION + "queryBook", n::queueServices);
		server.register(BOOK + "createBook", n::takeNumber);
		server.register(BOOK + "getCardNo", n::cards);
		server.register(BOOK_NO_SESSION + "updateBook", n::waitCounts);
		server.register(BOOK_NO_SESSION + "selectBookNum", n::slotCount);
		server.register(BOOK + "insertBook", n::book);
		server.register(BOOK + "selectBook", n::bookingList);
		server.register(BOOK + "bookToQueueNum", n::bookToQueue);
		server.register(BOOK + "checkPWD", n::cancel);
		// /svt/BdsTransServlet.shtml carries an action parameter, so it is keyed by that action.
		server.register("NETServer:OrderAcct", n::bdsBookToQueue);
	}

	// ---- branches and areas ----

	BankServer.Reply near(BankServer.Request r) throws Exception {
		double lat, lon;
		int range;
		try {
			lat = Double.parseDouble(r.param("posX"));
			lon = Double.parseDouble(r.param("posY"));
			range = Integer.parseInt(r.param("range"));
		} catch (NumberFormatException e) {
			return Data.failure("未能获取您的当前位置");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject site : sites(r)) {
			long d = Math.round(Data.metres(lat, lon, site.getDouble("posX"), site.getDouble("posY")));
			if (d <= range && typeMatches(r, site)) {
				found.add(new JSONObject(site.toString()).put("distance", String.valueOf(d)));
			}
		}
		Collections.sort(found, Comparator.comparingLong(s -> Long.parseLong(s.optString("distance"))));
		return page(r, found);
	}

	BankServer.Reply inArea(BankServer.Request r) throws Exception {
		if (r.param("fstArea").length() == 0) {
			return Data.failure("请选择查询地区");
		}
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (JSONObject site : sites(r)) {
			boolean district = r.param("secAreaEN").length() > 0 ? r.param("secAreaEN").equalsIgnoreCase(site.getString("secAreaEn"))
					: r.param("secAreaCN").length() == 0 || r.param("secAreaCN").equals(site.getString("secAreaCn"));
			if (r.param("fstArea").equals(site.getString("fstArea")) && district && typeMatches(r, site)) {
				found.add(site);
			}
		}
		Collections.sort(found, Comparator.comparing(s -> s.optString("bankId")));
		return page(r, found);
	}

	private static boolean typeMatches(BankServer.Request r, JSONObject site) {
		return r.param("bankType").length() == 0 || r.param("bankType").equals(site.optString("bankType"));
	}

	private static BankServer.Reply page(BankServer.Request r, List<JSONObject> found) {
		if (!r.param("bankType").matches("[012]?") || !r.param("pageNo").matches("[1-9]\\d*") || !r.param("pageSize").matches("[1-9]\\d*")) {
			return Data.failure("查询参数有误");
		}
		int pageNo = Integer.parseInt(r.param("pageNo"));
		int size = Integer.parseInt(r.param("pageSize"));
		StringBuilder xml = new StringBuilder("<result><status>1</status>").append(Data.element("pageNo", pageNo))
				.append(Data.element("totalCount", found.size())).append(Data.element("totalPageCount", (found.size() + size - 1) / size)).append("<locationList>");
		for (int i = (pageNo - 1) * size; i < Math.min(found.size(), pageNo * size); i++) {
			JSONObject s = found.get(i);
			xml.append("<location>");
			for (String f : new String[] {"address", "atmType", "bankId", "bankName", "bankTel", "bankType", "distance", "posX", "posY", "time", "traficRoute"}) {
				xml.append(Data.element(f, s.optString(f)));
			}
			xml.append("</location>");
		}
		return BankServer.Reply.xml(xml.append("</locationList></result>").toString());
	}

	BankServer.Reply areas(BankServer.Request r) throws Exception {
		if (!"1".equals(r.param("areaType"))) {
			return Data.failure("不支持的地区类型");
		}
		// province -> city -> districts, in file order
		Map<String, Map<String, List<String[]>>> tree = new LinkedHashMap<String, Map<String, List<String[]>>>();
		Map<String, String[]> rows = new HashMap<String, String[]>();
		for (String[] f : Data.rows(r.server(), "nodes_areas.txt")) {
			rows.put(f[0], f);
			rows.put(f[3], f);
			tree.computeIfAbsent(f[0], k -> new LinkedHashMap<String, List<String[]>>()).computeIfAbsent(f[3], k -> new ArrayList<String[]>()).add(f);
		}
		StringBuilder xml = new StringBuilder("<result><status>1</status>");
		for (Map.Entry<String, Map<String, List<String[]>>> p : tree.entrySet()) {
			String[] pf = rows.get(p.getKey());
			xml.append("<priArea>").append(Data.element("priAreaId", pf[0])).append(Data.element("priAreaNameCn", pf[1])).append(Data.element("priAreaNameEn", pf[2]));
			for (Map.Entry<String, List<String[]>> c : p.getValue().entrySet()) {
				String[] cf = rows.get(c.getKey());
				xml.append("<fstArea>").append(Data.element("fstAreaId", cf[3])).append(Data.element("fstAreaNameCn", cf[4])).append(Data.element("fstAreaNameEn", cf[5]));
				for (String[] d : c.getValue()) {
					xml.append("<secArea>").append(Data.element("secAreaNameCn", d[6])).append(Data.element("secAreaNameEn", d[7])).append("</secArea>");
				}
				xml.append("</fstArea>");
			}
			xml.append("</priArea>");
		}
		return BankServer.Reply.xml(xml.append("</result>").toString());
	}

	/** The UnionPay ATMs of the country, region, city and bank asked (an empty one takes any), paged. */
	BankServer.Reply unionAtms(BankServer.Request r) throws Exception {
		if (r.param("countriyName").length() == 0) {
			return Data.failure("请先选择国家");
		}
		String[] asked = {r.param("countriyName"), r.param("proviceName"), r.param("cityName"), r.param("bankName")};
		List<JSONObject> found = new ArrayList<JSONObject>();
		for (String[] f : Data.rows(r.server(), "nodes_union_atms.txt")) {
			boolean matches = true;
			for (int i = 0; i < asked.length; i++) {
				matches &= asked[i].length() == 0 || asked[i].equals(f[i]);
			}
			if (matches) {
				found.add(new JSONObject().put("bankId", f[4]).put("bankName", f[5]).put("address", f[6]).put("posX", f[7]).put("posY", f[8])
						.put("time", f[9]).put("atmType", f[10]).put("bankType", "1"));
			}
		}
		return page(r, found);
	}

	/** The distinct values of one column of the UnionPay ATM list, those of a parent value when asked. */
	BankServer.Reply unionAreas(BankServer.Request r, int column, String parentParam, String list, String item) throws Exception {
		int parentColumn = column == 3 ? 0 : column - 1;
		Set<String> names = new LinkedHashSet<String>();
		for (String[] f : Data.rows(r.server(), "nodes_union_atms.txt")) {
			if (parentParam == null || f[parentColumn].equals(r.param(parentParam))) {
				names.add(f[column]);
			}
		}
		if (names.isEmpty()) {
			return Data.failure("没有查询到" + r.param(parentParam) + "的信息");
		}
		StringBuilder xml = new StringBuilder("<result><status>1</status><").append(list).append(">");
		for (String name : names) {
			xml.append("<data>").append(Data.element(item, URLEncoder.encode(name, "UTF-8"))).append("</data>");
		}
		return BankServer.Reply.xml(xml.append("</").append(list).append("></result>").toString());
	}

	// ---- queues ----

	BankServer.Reply queueServices(BankServer.Request r) throws Exception {
		JSONObject site = find(sites(r), "bankId", r.param("orgNum"));
		if (site == null || !site.has("queue")) {
			return fail("0", "该网点暂未开通手机排号");
		}
		JSONArray normal = new JSONArray();
		JSONArray vip = new JSONArray();
		for (JSONObject s : services(r, site)) {
			JSONObject row = new JSONObject().put("serviceId", s.getString("serviceId")).put("strSign", s.getString("strSign"))
					.put("serviceName", s.getString("serviceName")).put("waitNum", String.valueOf(waiting(r, site, s.getString("serviceId"))));
			(s.getBoolean("vip") ? vip : normal).put(row);
		}
		return ok("查询成功").put("orgId", site.getString("orgId")).put("serverDate", format("yyyyMMddHHmmss", new Date()))
				.put("LIST1", normal).put("LIST2", vip).reply();
	}

	synchronized BankServer.Reply takeNumber(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		if (phone == null) {
			return fail("005", "会话已超时，请重新登录");
		}
		JSONObject body = new JSONObject(r.bodyText());
		JSONObject site = find(sites(r), "orgId", body.optString("orgId"));
		String refused = refuse(r, phone, site, body.optString("serviceId"), body.optString("strSign"), "1".equals(body.optString("vipTag")),
				body.optString("cardNum"));
		if (refused == null && ticketsToday(phone) >= Integer.parseInt(pace(r).getProperty("ticketsPerDay"))) {
			refused = "超出手机银行网点排号次数限制，请您直接到网点排号办理业务";
		}
		if (refused != null) {
			return fail("0", refused);
		}
		Ticket t = issue(r, phone, site, body.getString("serviceId"));
		return ok("排号成功").put("strQueueNum", t.queueNum).put("PRINTTIME", t.printTime).put("waitNum", String.valueOf(ahead(r, t))).reply();
	}

	BankServer.Reply cards(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		if (phone == null) {
			return ok("会话已超时，请重新登录").put("STATUS", "005").put("CARD_LIST", new JSONArray()).reply();
		}
		JSONArray list = new JSONArray();
		for (String card : vipCards(r, phone)) {
			list.put(new JSONObject().put("account", card));
		}
		return ok("查询成功").put("CARD_LIST", list).reply();
	}

	/** The numbers named in the body ("|"-joined strOrgNum, iserID, PRINTTIME and maybe strQueueNum). */
	synchronized BankServer.Reply waitCounts(BankServer.Request r) throws Exception {
		JSONObject body = new JSONObject(r.bodyText());
		String[] orgs = body.optString("strOrgNum").split("\\|");
		String[] services = body.optString("iserID").split("\\|", -1);
		String[] times = body.optString("PRINTTIME").split("\\|", -1);
		String[] numbers = body.has("strQueueNum") ? body.getString("strQueueNum").split("\\|", -1) : null;
		JSONArray list = new JSONArray();
		for (int i = 0; i < orgs.length; i++) {
			for (Ticket t : tickets) {
				if (t.orgNum.equals(orgs[i]) && i < services.length && t.serviceId.equals(services[i]) && i < times.length
						&& t.printTime.equals(times[i]) && (numbers == null || i < numbers.length && t.queueNum.equals(numbers[i]))) {
					int ahead = ahead(r, t);
					list.put(new JSONObject().put("OrgName", t.orgName).put("PRINTTIME", t.printTime).put("strOrgNum", t.orgNum)
							.put("waitNum", String.valueOf(Math.max(0, ahead))).put("strQueueNum", t.queueNum)
							.put("strStatus", ahead < 0 ? "1" : "0").put("serviceName", t.serviceName).put("iserID", t.serviceId));
				}
			}
		}
		return ok(list.length() > 0 ? "查询成功" : "未查询到排号信息").put("queueList", list).reply();
	}

	/** The older refresh: Items for the numbers named in the body, by branch and queue number. */
	synchronized BankServer.Reply distillRefresh(BankServer.Request r) throws Exception {
		JSONObject body = new JSONObject(r.bodyText());
		String[] orgs = body.optString("strOrgNum").split("\\|");
		String[] numbers = body.optString("strQueueNum").split("\\|", -1);
		StringBuilder xml = new StringBuilder();
		for (int i = 0; i < orgs.length && i < numbers.length; i++) {
			for (Ticket t : tickets) {
				if (t.orgNum.equals(orgs[i]) && t.queueNum.equals(numbers[i])) {
					int ahead = ahead(r, t);
					xml.append("<Item>").append(Data.element("id", t.id)).append(Data.element("dtPrintTime", format("yyyy-MM-dd HH:mm:ss", parse("yyyyMMddHHmmss", t.printTime)) + ".0"))
							.append(Data.element("iserID", t.serviceId)).append(Data.element("strOrgNum", t.orgNum)).append(Data.element("strStatus", ahead < 0 ? "1" : "0"))
							.append(Data.element("strTellerNum", ahead < 0 ? String.valueOf(1 + Math.abs(t.position) % 4) : "")).append(Data.element("waitNum", Math.max(0, ahead)))
							.append("</Item>");
				}
			}
		}
		return xml.length() == 0 ? Data.failure("未查询到排号信息") : BankServer.Reply.xml("<result><status>1</status>" + xml + "</result>");
	}

	// ---- bookings ----

	synchronized BankServer.Reply slotCount(BankServer.Request r) throws Exception {
		JSONObject site = find(sites(r), "bankId", r.param("orgNo"));
		if (site == null || !site.optBoolean("book")) {
			return fail("0", "该网点暂不提供预约服务");
		}
		String date = slotDate(r.param("date"), r.param("time"));
		if (date == null) {
			return fail("0", "预约时间有误");
		}
		int count = slotBookings(r.param("orgNo"), date, Integer.parseInt(r.param("time")) - 8);
		if ("0".equals(r.param("bookFlag")) && count >= Integer.parseInt(pace(r).getProperty("slotCapacity"))) {
			return fail("0", "该时段预约人数已满，请选择其他时段");
		}
		return ok("查询成功").put("bookNum", String.valueOf(count)).put("serverDate", format("yyyyMMddHHmmss", new Date())).reply();
	}

	synchronized BankServer.Reply book(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		if (phone == null) {
			return fail("005", "会话已超时，请重新登录");
		}
		JSONObject site = find(sites(r), "bankId", r.param("orgNo"));
		if (site == null || !site.optBoolean("book")) {
			return fail("0", "该网点暂不提供预约服务");
		}
		String date = slotDate(r.param("date"), r.param("time"));
		int hour = date == null ? 0 : Integer.parseInt(r.param("time"));
		Date slot = date == null ? null : parse("yyyy-MM-ddHH", date + r.param("time"));
		Calendar last = Calendar.getInstance();
		last.add(Calendar.DATE, 6);
		if (slot == null || hour < 9 || hour > 17 || slot.before(new Date()) || date.compareTo(format("yyyy-MM-dd", last.getTime())) > 0) {
			return fail("0", "请选择7天内营业时间的预约时段");
		}
		for (JSONObject b : bookingsOf(r, phone)) {
			if (b.getString("bookOrgNum").equals(r.param("orgNo")) && b.getString("bookDate").equals(date) && b.getInt("bookTimeScope") == hour - 8) {
				return fail("0", "您已预约该时段");
			}
		}
		if (slotBookings(r.param("orgNo"), date, hour - 8) >= Integer.parseInt(pace(r).getProperty("slotCapacity"))) {
			return fail("0", "该时段预约人数已满，请选择其他时段");
		}
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		sequence++;
		JSONObject booking = new JSONObject().put("aQueueStatus", "01").put("bookOrgName", site.getString("bankName")).put("bookOrgNum", site.getString("bankId"))
				.put("bookDate", date).put("bookTimeScope", String.valueOf(hour - 8)).put("bookCheckCode", code).put("BRCH_SERV", site.getString("time"))
				.put("queueInfoList", "").put("iInputDocList", new JSONArray()).put("phoneNum", phone)
				.put("bookCustomerName", Data.properties(r.server(), "users.properties").getProperty(phone, "").split("\\|")[0])
				.put("bookSequenceNum", "YY" + r.param("date") + String.format("%04d", sequence));
		bookingsOf(r, phone).add(booking);
		return ok("预约成功").put("bookCheckCode", code).reply();
	}

	synchronized BankServer.Reply bookingList(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		if (phone == null) {
			return fail("005", "会话已超时，请重新登录");
		}
		return ok("查询成功").put("LIST", new JSONArray(bookingsOf(r, phone))).reply();
	}

	/**
	 * Without a body: whether the booking may still take a queue number, with the branch's services;
	 * with one (the service chosen): the queue number, recorded on the booking.
	 */
	synchronized BankServer.Reply bookToQueue(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		if (phone == null) {
			return fail("005", "会话已超时，请重新登录");
		}
		JSONObject booking = null;
		for (JSONObject b : bookingsOf(r, phone)) {
			if (b.getString("bookOrgNum").equals(r.param("orgNum")) && b.getString("bookCheckCode").equals(r.param("bookCheckCode"))) {
				booking = b;
			}
		}
		if (booking == null || r.param("bookCheckCode").length() == 0) {
			return fail("0", "未查询到该预约信息");
		}
		if (!r.param("bookDate").equals(booking.getString("bookDate").replace("-", "") + String.format("%02d", booking.getInt("bookTimeScope") + 8))) {
			return fail("0", "预约时间不符");
		}
		JSONObject site = find(sites(r), "bankId", r.param("orgNum"));
		boolean spent = numbersOf(booking).length() >= Integer.parseInt(pace(r).getProperty("numbersPerBooking"));
		if (r.bodyText().trim().length() == 0) {
			JSONArray[] lists = serviceLists(r, site);
			return ok("查询成功").put("returnType", spent ? "11" : "04").put("iorgId", site.getString("orgId")).put("bookServiceList", "")
					.put("serviceInfoList", lists[0].toString()).put("vipServiceInfoList", lists[1].toString()).reply();
		}
		if (spent) {
			return ok("不允许换号").put("returnType", "11").put("queueNum", "").reply();
		}
		JSONObject body = new JSONObject(r.bodyText());
		String refused = refuse(r, phone, site, body.optString("serviceId"), body.optString("strSign"), "1".equals(body.optString("vipTag")), body.optString("cardNum"));
		if (refused != null) {
			return fail("0", refused);
		}
		Ticket t = issue(r, phone, site, body.getString("serviceId"));
		booking.put("queueInfoList", numbersOf(booking).put(new JSONObject().put("queueNum", t.queueNum)).toString()).put("aQueueStatus", "03");
		return ok("换号成功").put("returnType", "01").put("queueNum", t.queueNum).reply();
	}

	synchronized BankServer.Reply cancel(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		if (phone == null) {
			return fail("005", "会话已超时，请重新登录");
		}
		if (!"3".equals(r.param("operationType"))) {
			return fail("0", "不支持的操作");
		}
		for (Iterator<JSONObject> i = bookingsOf(r, phone).iterator(); i.hasNext();) {
			JSONObject b = i.next();
			if (b.getString("bookSequenceNum").equals(r.param("bookSequenceNum")) && b.getString("bookOrgNum").equals(r.param("bookOrgNum"))) {
				i.remove();
				return ok("撤销成功").reply();
			}
		}
		return fail("0", "未查询到该预约信息");
	}

	/** BdsTransServlet, TransId cmbc.PreTaskConvertBookToQueueNumOp: needBook 0 lists, 1 takes the number. */
	synchronized BankServer.Reply bdsBookToQueue(BankServer.Request r) throws Exception {
		if (!"cmbc.PreTaskConvertBookToQueueNumOp".equals(r.param("TransId"))) {
			return BankServer.Reply.json(new JSONObject().put("ResponseCode", "E99999").put("ResponseMsg", "不支持的交易").toString());
		}
		String phone = LoginEndpoints.user(r);
		if (phone == null) {
			return BankServer.Reply.json(new JSONObject().put("ResponseCode", "YYPH").toString());
		}
		JSONObject booking = null;
		for (JSONObject b : bookingsOf(r, phone)) {
			if (b.getString("bookSequenceNum").equals(r.param("bookId")) && b.getString("bookOrgNum").equals(r.param("orgNum"))) {
				booking = b;
			}
		}
		JSONObject site = find(sites(r), "bankId", r.param("orgNum"));
		JSONObject reply = new JSONObject().put("ResponseCode", "000000");
		JSONObject data = new JSONObject().put("code", "AAAAAAA");
		reply.put("respData", data);
		if (booking == null || site == null || !site.has("queue")) {
			data.put("code", "E000001").put("returnType", "12").put("iorgId", "").put("message", "未查询到该预约信息");
			return BankServer.Reply.json(reply.put("accList", new JSONArray()).toString());
		}
		boolean spent = numbersOf(booking).length() >= Integer.parseInt(pace(r).getProperty("numbersPerBooking"));
		if ("0".equals(r.param("needBook"))) {
			JSONArray accounts = new JSONObject(r.server().readData("nodes_cards.json")).optJSONArray(phone);
			JSONArray[] lists = serviceLists(r, site);
			data.put("iorgId", site.getString("orgId")).put("returnType", spent ? "11" : "04")
					.put("serviceInfo", new JSONObject().put("serviceInfoList", lists[0]).put("vipServiceInfoList", lists[1]));
			return BankServer.Reply.json(reply.put("accList", accounts == null ? new JSONArray() : accounts).toString());
		}
		String refused = spent ? "超出手机银行网点排号次数限制，请您直接到网点排号办理业务"
				: refuse(r, phone, site, r.param("serviceId"), r.param("strSign"), "1".equals(r.param("vip")), r.param("cardNum"));
		if (refused != null) {
			data.put("code", spent ? "AAAAAAA" : "E000002").put("returnType", spent ? "11" : "02").put("message", refused);
			return BankServer.Reply.json(reply.toString());
		}
		Ticket t = issue(r, phone, site, r.param("serviceId"));
		booking.put("queueInfoList", numbersOf(booking).put(new JSONObject().put("queueNum", t.queueNum)).toString()).put("aQueueStatus", "03");
		data.put("returnType", "01").put("message", "交易成功.").put("queueNumInfo", new JSONObject().put("queueNum", t.queueNum).put("requestId", t.id)
				.put("printTime", format("yyyy-MM-dd HH:mm:ss", parse("yyyyMMddHHmmss", t.printTime))).put("waitNum", String.valueOf(ahead(r, t))));
		return BankServer.Reply.json(reply.toString());
	}

	// ---- state ----

	/** Why a number can't be given for this service (null when it can). */
	private String refuse(BankServer.Request r, String phone, JSONObject site, String serviceId, String sign, boolean vip, String card) throws Exception {
		if (site == null || !offers(site, serviceId)) {
			return "该网点无此业务";
		}
		JSONObject service = find(allServices(r), "serviceId", serviceId);
		if (!service.getString("strSign").equals(sign) || service.getBoolean("vip") != vip) {
			return "业务信息有误，请刷新后重试";
		}
		return vip && !vipCards(r, phone).contains(card) ? "请选择本人的贵宾卡" : null;
	}

	private Ticket issue(BankServer.Request r, String phone, JSONObject site, String serviceId) throws Exception {
		JSONObject service = find(allServices(r), "serviceId", serviceId);
		String key = site.getString("bankId") + "|" + serviceId;
		// after the last place given, and never before the last number the teller has called
		int position = Math.max(issued.getOrDefault(key, waitingAtStart(r, site, serviceId)), served(r)) + 1;
		issued.put(key, position);
		Ticket t = new Ticket();
		t.id = String.valueOf(100000 + ++sequence);
		t.phone = phone;
		t.orgNum = site.getString("bankId");
		t.orgName = site.getString("bankName");
		t.serviceId = serviceId;
		t.serviceName = service.getString("serviceName");
		t.position = position;
		t.queueNum = service.getString("strSign") + String.format("%03d", t.position);
		t.printTime = format("yyyyMMddHHmmss", new Date());
		tickets.add(t);
		return t;
	}

	/** Numbers the teller of a queue has called since the stand-in started. */
	private int served(BankServer.Request r) throws Exception {
		return (int) ((System.currentTimeMillis() - started) / (1000L * Integer.parseInt(pace(r).getProperty("callSeconds"))));
	}

	/** People before this number; negative once it has been called. */
	private int ahead(BankServer.Request r, Ticket t) throws Exception {
		return t.position - 1 - served(r);
	}

	private synchronized int waiting(BankServer.Request r, JSONObject site, String serviceId) throws Exception {
		int last = issued.getOrDefault(site.getString("bankId") + "|" + serviceId, waitingAtStart(r, site, serviceId));
		return Math.max(0, last - served(r));
	}

	private int ticketsToday(String phone) {
		String today = format("yyyyMMdd", new Date());
		int n = 0;
		for (Ticket t : tickets) {
			if (t.phone.equals(phone) && t.printTime.startsWith(today)) {
				n++;
			}
		}
		return n;
	}

	/** The customer's bookings: the seeded ones (nodes_bookings.json) and those made here. */
	private List<JSONObject> bookingsOf(BankServer.Request r, String phone) throws Exception {
		List<JSONObject> list = bookings.get(phone);
		if (list == null) {
			list = new ArrayList<JSONObject>();
			JSONArray seeded = new JSONObject(r.server().readData("nodes_bookings.json")).optJSONArray(phone);
			for (int i = 0; seeded != null && i < seeded.length(); i++) {
				list.add(seeded.getJSONObject(i));
			}
			bookings.put(phone, list);
		}
		return list;
	}

	private int slotBookings(String orgNum, String date, int slot) {
		int n = 0;
		for (List<JSONObject> list : bookings.values()) {
			for (JSONObject b : list) {
				if (b.optString("bookOrgNum").equals(orgNum) && b.optString("bookDate").equals(date) && b.optInt("bookTimeScope") == slot
						&& b.optString("bookCheckCode").length() > 0) {
					n++;
				}
			}
		}
		return n;
	}

	private static JSONArray numbersOf(JSONObject booking) throws Exception {
		String text = booking.optString("queueInfoList");
		return text.length() == 0 ? new JSONArray() : new JSONArray(text);
	}

	private JSONArray[] serviceLists(BankServer.Request r, JSONObject site) throws Exception {
		JSONArray[] lists = {new JSONArray(), new JSONArray()};
		for (JSONObject s : services(r, site)) {
			lists[s.getBoolean("vip") ? 1 : 0].put(new JSONObject().put("serviceId", s.getString("serviceId")).put("strSign", s.getString("strSign"))
					.put("serviceName", s.getString("serviceName")).put("waitNum", String.valueOf(waiting(r, site, s.getString("serviceId")))));
		}
		return lists;
	}

	// ---- data ----

	private static List<JSONObject> sites(BankServer.Request r) throws Exception {
		return objects(new JSONArray(r.server().readData("nodes_sites.json")));
	}

	private static List<JSONObject> allServices(BankServer.Request r) throws Exception {
		return objects(new JSONArray(r.server().readData("nodes_services.json")));
	}

	/** The services a branch queues for, in the order of nodes_services.json. */
	private static List<JSONObject> services(BankServer.Request r, JSONObject site) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject s : allServices(r)) {
			if (offers(site, s.getString("serviceId"))) {
				list.add(s);
			}
		}
		return list;
	}

	private static boolean offers(JSONObject site, String serviceId) {
		JSONArray queue = site.optJSONArray("queue");
		for (int i = 0; queue != null && i < queue.length(); i++) {
			if (queue.optString(i).equals(serviceId)) {
				return true;
			}
		}
		return false;
	}

	/** People in a branch's queue for a service when the stand-in started (nodes_queue.properties). */
	private static int waitingAtStart(BankServer.Request r, JSONObject site, String serviceId) throws Exception {
		return Integer.parseInt(pace(r).getProperty(site.getString("bankId") + "." + serviceId, "0"));
	}

	private static List<String> vipCards(BankServer.Request r, String phone) throws Exception {
		List<String> list = new ArrayList<String>();
		JSONArray cards = new JSONObject(r.server().readData("nodes_cards.json")).optJSONArray(phone);
		for (int i = 0; cards != null && i < cards.length(); i++) {
			if ("VIP".equals(cards.getJSONObject(i).getString("ACCT_TYPE"))) {
				list.add(cards.getJSONObject(i).getString("ACCT_NO"));
			}
		}
		return list;
	}

	private static Properties pace(BankServer.Request r) throws Exception {
		return Data.properties(r.server(), "nodes_queue.properties");
	}


	private static List<JSONObject> objects(JSONArray array) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (int i = 0; i < array.length(); i++) {
			list.add(array.optJSONObject(i));
		}
		return list;
	}

	private static JSONObject find(List<JSONObject> list, String field, String value) {
		for (JSONObject o : list) {
			if (o.optString(field).equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** "yyyy-MM-dd" of a booking slot given as yyyyMMdd and HH, or null when malformed. */
	private static String slotDate(String date, String hour) {
		Date d = date.matches("\\d{8}") && hour.matches("\\d{2}") ? parse("yyyyMMdd", date) : null;
		return d == null ? null : format("yyyy-MM-dd", d);
	}


	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	private static Date parse(String pattern, String text) {
		SimpleDateFormat f = new SimpleDateFormat(pattern);
		f.setLenient(false);
		try {
			return f.parse(text);
		} catch (ParseException e) {
			return null;
		}
	}



	/** A JSON reply under construction: STATUS and MSG first. */
	private static final class Json {
		final JSONObject o = new JSONObject();

		Json put(String k, Object v) throws Exception {
			o.put(k, v);
			return this;
		}

		BankServer.Reply reply() {
			return BankServer.Reply.json(o.toString());
		}
	}

	private static Json ok(String message) throws Exception {
		return new Json().put("STATUS", "1").put("MSG", message);
	}

	private static BankServer.Reply fail(String status, String message) throws Exception {
		return new Json().put("STATUS", status).put("MSG", message).reply();
	}
}
