/*
 * Stand-in of the bank's account web pages, which MBAccountActivity and WebviewActivity load, and
 * of the transfer those pages submit. Each page is a small HTML file in stubs/data/pages/ (the
 * paths in account_pages.properties; the sign pages by their "forward" parameter), its ${...}
 * fields filled from the request and the logged-in customer; its script calls the app's bridges
 * (SysClientJs, MsgJs). A page that needs a session and has none is answered with the
 * session-timeout page. The transfer takes the page's data encrypted by the app (CryptoUtil) and
 * keeps each session's balance.
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.json.JSONObject;

final class AccountEndpoints {
	static final String BALANCE = "balance";
	private static final java.security.SecureRandom RANDOMS = new java.security.SecureRandom();

	private AccountEndpoints() {
	}

	static void register(BankServer server) throws java.io.IOException {
		Properties pages = Data.properties(server, "account_pages.properties");
		for (String path : pages.stringPropertyNames()) {
			String[] page = pages.getProperty(path).split(",");
			boolean session = page.length > 1 && "session".equals(page[1].trim());
			server.register(BankServer.MBMC + ":" + path, r -> page(r, page[0].trim(), session));
		}
		server.register("MBMC:/common/Common.do?method=dispatch", AccountEndpoints::dispatch);
		server.register("MBMC:/account/Transfer.do?method=submit", AccountEndpoints::transfer);
	}

	/** The page named by "forward" (e.g. SIGN/sign01), open to all. */
	static BankServer.Reply dispatch(BankServer.Request r) throws Exception {
		String forward = r.param("forward");
		if (!forward.matches("[A-Za-z0-9_]+(/[A-Za-z0-9_]+)*")) {
			return BankServer.Reply.text(404, "no such page: " + forward);
		}
		return page(r, forward + ".html", false);
	}

	static BankServer.Reply page(BankServer.Request r, String file, boolean needsSession) throws Exception {
		String phone = LoginEndpoints.user(r);
		if (needsSession && phone == null) {
			file = "timeout.html";
		}
		Map<String, String> fields = customer(r.server(), phone);
		fields.put("base", "/" + BankServer.MBMC);
		fields.put("follow", r.param("follow"));
		Calendar day = Calendar.getInstance();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		fields.put("today", format.format(day.getTime()));
		day.add(Calendar.YEAR, -1);
		fields.put("yearAgo", format.format(day.getTime()));
		fields.put("random", String.format("%016d", Math.abs(RANDOMS.nextLong()) % 10000000000000000L));
		BankServer.Session session = r.session();
		fields.put("logins", session == null ? "0" : String.valueOf(session.values.getOrDefault("logins", 0)));
		if (session != null && session.values.containsKey(BALANCE)) {
			fields.put("balance", (String) session.values.get(BALANCE));
		}
		String html = r.server().readData("pages/" + file);
		for (Map.Entry<String, String> f : fields.entrySet()) {
			html = html.replace("${" + f.getKey() + "}", Data.escape(f.getValue()));
		}
		return BankServer.Reply.html(html);
	}

	/** The customer's fields (users.properties, account_cards.properties), empty when none. */
	static Map<String, String> customer(BankServer server, String phone) throws Exception {
		Map<String, String> fields = new HashMap<String, String>();
		String[] names = { "custName", "custSex", "custInfo", "bound", "lognTime", "acctNo", "acctName", "balance", "custId" };
		String user = phone == null ? null : Data.properties(server, "users.properties").getProperty(phone);
		String card = phone == null ? null : Data.properties(server, "account_cards.properties").getProperty(phone);
		String[] values = ((user == null ? "||||" : user) + "|" + (card == null ? "|||" : card)).split("\\|", -1);
		for (int i = 0; i < names.length; i++) {
			fields.put(names[i], values[i]);
		}
		fields.put("phone", phone == null ? "" : phone);
		return fields;
	}

	/**
	 * A transfer from the customer's card: the body is the page's JSON as the app encrypts it
	 * (payAcct, payeeAcct, payeeName, amount). Refused beyond the balance, which the session keeps.
	 */
	static BankServer.Reply transfer(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		if (phone == null) {
			return json("005", "会话已超时，请重新登录");
		}
		JSONObject order = new JSONObject(LoginEndpoints.decrypt(r.server(), r.bodyText().trim()));
		Map<String, String> customer = customer(r.server(), phone);
		BankServer.Session session = r.session();
		java.math.BigDecimal balance = new java.math.BigDecimal(
				(String) session.values.getOrDefault(BALANCE, customer.get("balance")));
		java.math.BigDecimal amount;
		try {
			amount = new java.math.BigDecimal(order.optString("amount"));
		} catch (NumberFormatException e) {
			return json("0", "金额格式错误");
		}
		if (!customer.get("acctNo").equals(order.optString("payAcct"))) {
			return json("0", "付款账户不属于当前客户");
		}
		if (amount.signum() <= 0 || order.optString("payeeAcct").length() == 0) {
			return json("0", "请输入收款账户和金额");
		}
		if (amount.compareTo(balance) > 0) {
			return json("0", "余额不足");
		}
		balance = balance.subtract(amount).setScale(2);
		session.values.put(BALANCE, balance.toPlainString());
		return BankServer.Reply.json(new JSONObject().put("STATUS", "1").put("MSG", "转账成功")
				.put("payeeName", order.optString("payeeName")).put("amount", amount.setScale(2).toPlainString())
				.put("balance", balance.toPlainString()).toString());
	}

	private static BankServer.Reply json(String status, String message) throws Exception {
		return BankServer.Reply.json(new JSONObject().put("STATUS", status).put("MSG", message).toString());
	}
}
