/*
 * Stand-in endpoints of the financial calculators, the rate screens and the charge standards
 * (NETServer): the calculators' rate update check and rates (act0483, act0484), the deposit
 * currencies and rates (act0481, act0482), the loan rates (act049) and the three levels of the
 * charge standards (act1011, act1013, act1014). Data: stubs/data/calc_*.properties.
 */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

final class CalcEndpoints {
	private CalcEndpoints() {
	}

	static void register(BankServer server) {
		server.register("NETServer:act0483", CalcEndpoints::rateUpdateCheck);
		server.register("NETServer:act0484", CalcEndpoints::calculatorRates);
		server.register("NETServer:act0481", CalcEndpoints::currencies);
		server.register("NETServer:act0482", CalcEndpoints::depositRates);
		server.register("NETServer:act049", CalcEndpoints::loanRates);
		server.register("NETServer:act1011", CalcEndpoints::chargeMenu);
		server.register("NETServer:act1013", CalcEndpoints::chargeItems);
		server.register("NETServer:act1014", CalcEndpoints::chargeDetail);
	}

	private static final String[] SECTIONS = { "lingzLists", "zhengzLists", "tongzLists", "huoqLists", "gedaiLists" };

	/** Status 1 when the rates changed after the client's time (yyyyMMdd), else 0. */
	static BankServer.Reply rateUpdateCheck(BankServer.Request r) throws Exception {
		String current = Data.properties(r.server(), "calc_rates.properties").getProperty("updateTime");
		boolean newer = current.compareTo(r.param("time")) > 0;
		return BankServer.Reply.xml("<result><status>" + (newer ? "1" : "0") + "</status></result>");
	}

	/** Every section with its products (prodCode, rateName, rate) and the rates' updateTime. */
	static BankServer.Reply calculatorRates(BankServer.Request r) throws Exception {
		Properties p = Data.properties(r.server(), "calc_rates.properties");
		StringBuilder xml = new StringBuilder("<result><status>1</status>");
		for (String section : SECTIONS) {
			xml.append('<').append(section).append('>');
			for (String code : list(p.getProperty(section), ",")) {
				String[] f = p.getProperty(code).split("\\|");
				xml.append("<prod><prodCode>").append(code).append("</prodCode><rateName>").append(Data.escape(f[0]))
						.append("</rateName><rate>").append(f[1]).append("</rate></prod>");
			}
			xml.append("</").append(section).append('>');
		}
		xml.append("<updateTime>").append(p.getProperty("updateTime")).append("</updateTime></result>");
		return BankServer.Reply.xml(xml.toString());
	}

	static BankServer.Reply currencies(BankServer.Request r) throws Exception {
		Properties p = Data.properties(r.server(), "calc_deposit_rates.properties");
		StringBuilder xml = new StringBuilder("<result><status>1</status><currLists>");
		for (String code : list(p.getProperty("currencies"), ",")) {
			xml.append("<currList><ccyCodeId>").append(code).append("</ccyCodeId><ccyNameCn>")
					.append(Data.escape(p.getProperty(code + ".name"))).append("</ccyNameCn><time>")
					.append(p.getProperty(code + ".time")).append("</time></currList>");
		}
		return BankServer.Reply.xml(xml.append("</currLists></result>").toString());
	}

	/** The rates of the currency asked for (ccyCode), a page of them; status 0 when it has none. */
	static BankServer.Reply depositRates(BankServer.Request r) throws Exception {
		Properties p = Data.properties(r.server(), "calc_deposit_rates.properties");
		List<String> rates = list(p.getProperty(r.param("ccyCode") + ".rates"), ";");
		return rateList(page(rates, r), "");
	}

	static BankServer.Reply loanRates(BankServer.Request r) throws Exception {
		Properties p = Data.properties(r.server(), "calc_loan_rates.properties");
		return rateList(page(list(p.getProperty("rates"), ";"), r),
				"<prodDate><date>" + p.getProperty("date") + "</date></prodDate>");
	}

	private static BankServer.Reply rateList(List<String> rates, String head) {
		if (rates.isEmpty()) {
			return Data.failure("没有查询到利率");
		}
		StringBuilder xml = new StringBuilder("<result><status>1</status>").append(head).append("<rateLists>");
		for (String rate : rates) {
			String[] f = rate.split("\\|");
			xml.append("<rateList><rateName>").append(Data.escape(f[0])).append("</rateName><rate>").append(f[1])
					.append("</rate></rateList>");
		}
		return BankServer.Reply.xml(xml.append("</rateLists></result>").toString());
	}

	static BankServer.Reply chargeMenu(BankServer.Request r) throws Exception {
		Properties p = Data.properties(r.server(), "calc_charges.properties");
		StringBuilder xml = new StringBuilder("<result><status>1</status><pricList>");
		for (String id : list(p.getProperty("menu"), ",")) {
			xml.append("<l1Pric><pricL1Id>").append(id).append("</pricL1Id><pricL1Name>")
					.append(Data.escape(p.getProperty(id + ".name"))).append("</pricL1Name></l1Pric>");
		}
		return BankServer.Reply.xml(xml.append("</pricList></result>").toString());
	}

	/** The second level under pricL1Id, a page of it; status 0 when there is none. */
	static BankServer.Reply chargeItems(BankServer.Request r) throws Exception {
		Properties p = Data.properties(r.server(), "calc_charges.properties");
		List<String> ids = page(list(p.getProperty(r.param("pricL1Id") + ".items"), ","), r);
		if (ids.isEmpty()) {
			return Data.failure("查询不到数据");
		}
		StringBuilder xml = new StringBuilder("<result><status>1</status><PricL2List>");
		for (String id : ids) {
			xml.append("<PricL2><pricL2Id>").append(id).append("</pricL2Id><pricL2Name>")
					.append(Data.escape(p.getProperty(id + ".name"))).append("</pricL2Name></PricL2>");
		}
		return BankServer.Reply.xml(xml.append("</PricL2List></result>").toString());
	}

	/** The entries of pricL2Id (pricName, pricCont), a page of them; status 0 when there are none. */
	static BankServer.Reply chargeDetail(BankServer.Request r) throws Exception {
		Properties p = Data.properties(r.server(), "calc_charges.properties");
		List<String> prices = page(list(p.getProperty(r.param("pricL2Id") + ".prices"), ";"), r);
		if (prices.isEmpty()) {
			return Data.failure("查询不到数据");
		}
		StringBuilder xml = new StringBuilder("<result><status>1</status><pricList><mesgPricList>");
		for (String price : prices) {
			String[] f = price.split("\\|");
			xml.append("<mesgPric><pricName>").append(Data.escape(f[0])).append("</pricName><pricCont>")
					.append(Data.escape(f[1])).append("</pricCont></mesgPric>");
		}
		return BankServer.Reply.xml(xml.append("</mesgPricList></pricList></result>").toString());
	}

	/** The entries of a separated list; none for a missing or empty one. */
	private static List<String> list(String value, String separator) {
		List<String> items = new ArrayList<String>();
		if (value != null) {
			for (String item : value.split(separator)) {
				if (item.trim().length() > 0) {
					items.add(item.trim());
				}
			}
		}
		return items;
	}

	/** The page the request asks for (pageNo from 1, pageSize); all of it without a page size. */
	private static List<String> page(List<String> items, BankServer.Request r) {
		if (!r.param("pageSize").matches("\\d+") || Integer.parseInt(r.param("pageSize")) == 0) {
			return items;
		}
		int size = Integer.parseInt(r.param("pageSize"));
		int no = r.param("pageNo").matches("\\d+") ? Math.max(1, Integer.parseInt(r.param("pageNo"))) : 1;
		int from = Math.min(items.size(), (no - 1) * size);
		return items.subList(from, Math.min(items.size(), from + size));
	}
}
