/*
 * Stand-in endpoints of the receipt check and the QR pay/collect screens: the receipt check by
 * verification code and day, or by the QR code printed on a receipt, and the customer's electronic
 * receipts (ReceiptCheck.do; an image when found, else a message, sent without a length as the
 * app expects); collection codes made, invalidated and looked up (TwoDimensionCode.do and the
 * pages under /code/NoTwoDimensionCode/ and /forward/PP12000x.do); the collection account and its
 * removal (TwoDimensionCodeNoSession.do). Read from the qr_* files in stubs/data; codes made and
 * the server's changes to them are kept while it runs.
 */
package standin;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

final class QrEndpoints {
	private static final String RECEIPT = "MBMC:/receiptCheck/ReceiptCheck.do?method=";
	private static final String CODE = "MBMC:/code/TwoDimensionCode.do?method=";
	private static final String[] CODE_STATES = { "", "待收款", "收款成功", "已作废", "收款失败", "受理中", "已过期" };
	private static final String[] PAYMENT_STATES = { "", "收款成功", "收款失败", "受理中" };

	/** Codes made while the server runs, as the rows of qr_codes.txt. */
	private final List<String[]> made = new ArrayList<String[]>();
	private final Map<String, String> states = new HashMap<String, String>();
	private final Set<String> removedCards = new HashSet<String>();

	private QrEndpoints() {
	}

	static void register(BankServer server) {
		QrEndpoints q = new QrEndpoints();
		server.register(RECEIPT + "check", QrEndpoints::check);
		server.register(RECEIPT + "reCheck", QrEndpoints::reCheck);
		server.register(RECEIPT + "bill", QrEndpoints::bill);
		server.register(CODE + "createCode", q::createCode);
		server.register(CODE + "invalidCode", q::invalidCode);
		server.register("MBMC:/code/TwoDimensionCodeNoSession.do?method=deleteCard", q::deleteCard);
		server.register("MBMC:/code/TwoDimensionCodeNoSession.do?method=dispatch", q::dispatch);
		server.register("MBMC:/code/NoTwoDimensionCode/PP120006.do", r -> q.codePage(r, "PP120006.html", false));
		server.register("MBMC:/code/NoTwoDimensionCode/PP120007.do", q::deviceCodes);
		server.register("MBMC:/forward/PP120003.do", q::records);
		server.register("MBMC:/forward/PP120004.do", q::cardPage);
		server.register("MBMC:/forward/PP120005.do", r -> q.codePage(r, "PP120005.html", true));
	}

	// ---- receipts ----

	/** A receipt by its verification code and transaction day (yyyyMMdd). */
	static BankServer.Reply check(BankServer.Request r) throws Exception {
		boolean known = false;
		for (String[] f : Data.rows(r.server(), "qr_receipts.txt")) {
			if (f[0].equalsIgnoreCase(r.param("custCode"))) {
				known = true;
				if (day(f[1], "yyyyMMdd").equals(r.param("saTxDt"))) {
					return receipt(f);
				}
			}
		}
		return message(known ? "交易日期与回单不符，请核对后重新输入" : "非有效的回单验证码，请重新输入");
	}

	/** A receipt by the text of the QR code printed on it. */
	static BankServer.Reply reCheck(BankServer.Request r) throws Exception {
		for (String[] f : Data.rows(r.server(), "qr_receipts.txt")) {
			if (f[2].equals(r.param("qrCode"))) {
				return receipt(f);
			}
		}
		return message("非本行回单二维码，请扫描回单上的二维码");
	}

	/** One of the logged-in customer's electronic receipts, by its number. */
	static BankServer.Reply bill(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		if (phone == null) {
			return message("会话已超时，请重新登录");
		}
		for (String[] f : Data.rows(r.server(), "qr_receipts.txt")) {
			if (f[3].equals(r.param("billNo")) && f[4].equals(phone)) {
				return receipt(f);
			}
		}
		return message("未找到该笔交易的电子回单");
	}

	/** The receipt's image: its number drawn in digits, with its length. */
	private static BankServer.Reply receipt(String[] f) throws Exception {
		return BankServer.Reply.bytes("image/png", LoginEndpoints.png(f[3]));
	}

	/** A refusal as the receipt screens read it: result/message, sent without a length. */
	private static BankServer.Reply message(String text) {
		return Data.failure(text).chunked();
	}

	// ---- collection codes ----

	/** A new collection code of the logged-in customer for the amount (CORP_AMT). */
	BankServer.Reply createCode(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		if (phone == null) {
			return json("005", "会话已超时，请重新登录");
		}
		BigDecimal amount;
		try {
			amount = new BigDecimal(r.param("CORP_AMT")).setScale(2);
		} catch (NumberFormatException | ArithmeticException e) {
			return json("0", "请输入正确的收款金额");
		}
		if (amount.signum() <= 0) {
			return json("0", "请输入正确的收款金额");
		}
		String id;
		synchronized (this) {
			byte[] digest = MessageDigest.getInstance("MD5").digest((phone + "|" + made.size() + "|" + System.nanoTime()).getBytes("UTF-8"));
			id = String.format("%032X", new java.math.BigInteger(1, digest));
			made.add(new String[] { id, phone, amount.toPlainString(), "0", new SimpleDateFormat("HH:mm").format(new java.util.Date()), "1" });
		}
		return BankServer.Reply.json(new JSONObject().put("STATUS", "1").put("MSG", "收款码已生成").put("CORP_ID", id)
				.put("CORP_AMT", amount.toPlainString()).toString());
	}

	/** Invalidates one of the customer's codes still waiting for payment. */
	BankServer.Reply invalidCode(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		if (phone == null) {
			return json("005", "会话已超时，请重新登录");
		}
		String[] code = code(r, r.param("CORP_ID"));
		if (code == null || !code[1].equals(phone)) {
			return json("0", "二维码不存在");
		}
		if (!"1".equals(code[5])) {
			return json("0", "二维码" + CODE_STATES[Integer.parseInt(code[5])] + "，不能作废");
		}
		synchronized (this) {
			states.put(code[0], "3");
		}
		return json("1", "二维码已作废");
	}

	/** The codes on record and made since, with the server's changes to their status. */
	private synchronized List<String[]> codes(BankServer.Request r) throws Exception {
		List<String[]> all = new ArrayList<String[]>(Data.rows(r.server(), "qr_codes.txt"));
		all.addAll(made);
		List<String[]> current = new ArrayList<String[]>();
		for (String[] f : all) {
			String[] c = f.clone();
			c[5] = states.getOrDefault(c[0], c[5]);
			current.add(c);
		}
		return current;
	}

	private String[] code(BankServer.Request r, String id) throws Exception {
		for (String[] c : codes(r)) {
			if (c[0].equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** The scanned code's payee, amount and state (PP120005 also shows the payer's card). */
	BankServer.Reply codePage(BankServer.Request r, String file, boolean needsSession) throws Exception {
		String[] code = code(r, r.param("CORP_ID"));
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("corpId", Data.escape(r.param("CORP_ID")));
		fields.put("payee", code == null ? "" : Data.escape(AccountEndpoints.customer(r.server(), code[1]).get("custName")));
		fields.put("amount", code == null ? "" : code[2]);
		fields.put("state", code == null ? "无效的二维码" : CODE_STATES[Integer.parseInt(code[5])]);
		return page(r, file, needsSession, fields);
	}

	/**
	 * The collection page of the scanner's second tab: the logged-in customer's codes waiting for
	 * payment (all of them with selectFlag=1), or a prompt to log in.
	 */
	BankServer.Reply deviceCodes(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		StringBuilder rows = new StringBuilder();
		for (String[] c : codes(r)) {
			if (c[1].equals(phone) && ("1".equals(r.param("selectFlag")) || "1".equals(c[5]))) {
				String data = new JSONObject().put("CORP_AMT", c[2]).put("CORP_ID", c[0]).toString();
				rows.append("<li onclick=\"SysClientJs.generatedTwoDimentionCode(this.dataset.code)\" data-code=\"")
						.append(Data.escape(data)).append("\">").append(Data.escape(c[2] + "元 " + CODE_STATES[Integer.parseInt(c[5])]))
						.append("</li>");
			}
		}
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("codes", rows.length() > 0 ? rows.toString() : phone == null ? "<li>登录后查看收款码</li>" : "<li>暂无收款码</li>");
		fields.put("deviceId", Data.escape(r.param("deviceId")));
		return page(r, "PP120007.html", false, fields);
	}

	/** The customer's codes (payment codes) and the payments received on them. */
	BankServer.Reply records(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		StringBuilder codes = new StringBuilder();
		StringBuilder payments = new StringBuilder();
		Set<String> own = new HashSet<String>();
		for (String[] c : codes(r)) {
			if (c[1].equals(phone)) {
				own.add(c[0]);
				String data = new JSONObject().put("CORP_INTI_TIME", day(c[3], "yyyy-MM-dd") + " " + c[4]).put("CORP_AMT", c[2])
						.put("CORP_STATUS", c[5]).put("CORP_ID", c[0]).toString();
				codes.append(row("generatedLiuDimentionCode", data, c[2] + "元 " + CODE_STATES[Integer.parseInt(c[5])]));
			}
		}
		for (String[] p : Data.rows(r.server(), "qr_payments.txt")) {
			if (own.contains(p[0])) {
				String data = new JSONObject().put("TRAN_TIME", day(p[3], "yyyy-MM-dd") + " " + p[4]).put("TRAN_AMT", p[2])
						.put("TRAN_STUS", p[5]).put("CORP_ID", p[0]).toString();
				payments.append(row("generatedLiuDimentionCode02", data, p[2] + "元 " + PAYMENT_STATES[Integer.parseInt(p[5])]));
			}
		}
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("codes", codes.toString());
		fields.put("payments", payments.toString());
		return page(r, "PP120003.html", true, fields);
	}

	private static String row(String bridge, String data, String text) {
		return "<li onclick=\"SysClientJs." + bridge + "(this.dataset.record)\" data-record=\"" + Data.escape(data) + "\">"
				+ Data.escape(text) + "</li>";
	}

	// ---- the collection account ----

	/** The collection account page: the customer's card as the account, or none once removed. */
	BankServer.Reply cardPage(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		boolean removed;
		synchronized (this) {
			removed = phone != null && removedCards.contains(phone);
		}
		Map<String, String> fields = new HashMap<String, String>();
		fields.put("account", removed ? "<p>尚未设置收款账户</p>"
				: "<p>收款账户：${acctName} ${acctNo} <button onclick=\"showCard()\">账户二维码</button></p>");
		return page(r, "PP120004.html", true, fields);
	}

	/** The scanner's account button: the page named by trans_code (PP120008, account management). */
	BankServer.Reply dispatch(BankServer.Request r) throws Exception {
		if (!"PP120008".equals(r.param("trans_code"))) {
			return BankServer.Reply.text(404, "no such page: " + r.param("trans_code"));
		}
		return cardPage(r);
	}

	/** Removes the logged-in customer's collection account. */
	BankServer.Reply deleteCard(BankServer.Request r) throws Exception {
		String phone = LoginEndpoints.user(r);
		if (phone == null) {
			return json("005", "会话已超时，请重新登录");
		}
		if (AccountEndpoints.customer(r.server(), phone).get("acctNo").length() == 0) {
			return json("0", "您尚未设置二维码收款账户");
		}
		synchronized (this) {
			if (!removedCards.add(phone)) {
				return json("0", "您尚未设置二维码收款账户");
			}
		}
		return json("1", "删除成功");
	}

	// ---- helpers ----

	/**
	 * A page of qr_pages/ with the extra markup (which may name customer fields) and the
	 * customer's fields; the timeout page when it needs a session and has none.
	 */
	private static BankServer.Reply page(BankServer.Request r, String file, boolean needsSession, Map<String, String> extra)
			throws Exception {
		String phone = LoginEndpoints.user(r);
		if (needsSession && phone == null) {
			return AccountEndpoints.page(r, "timeout.html", false);
		}
		String html = r.server().readData("qr_pages/" + file);
		for (Map.Entry<String, String> f : extra.entrySet()) {
			html = html.replace("${" + f.getKey() + "}", f.getValue());
		}
		Map<String, String> fields = AccountEndpoints.customer(r.server(), phone);
		fields.put("base", "/" + BankServer.MBMC);
		for (Map.Entry<String, String> f : fields.entrySet()) {
			html = html.replace("${" + f.getKey() + "}", Data.escape(f.getValue()));
		}
		return BankServer.Reply.html(html);
	}

	/** The day so many days before today, formatted. */
	private static String day(String daysAgo, String pattern) {
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -Integer.parseInt(daysAgo.trim()));
		return new SimpleDateFormat(pattern).format(day.getTime());
	}

	private static BankServer.Reply json(String status, String message) throws Exception {
		return BankServer.Reply.json(new JSONObject().put("STATUS", status).put("MSG", message).toString());
	}
}
