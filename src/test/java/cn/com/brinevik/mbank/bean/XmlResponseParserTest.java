package cn.com.brinevik.mbank.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.bean.BankCardBean;
import cn.com.dalsavia.mbank.android.bean.DetailBean;
import cn.com.dalsavia.mbank.android.bean.KeyValuePair;
import cn.com.dalsavia.mbank.android.bean.OptionBean;
import cn.com.dalsavia.mbank.android.bean.ProductBean;
import cn.com.dalsavia.mbank.config.ApiUrls;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BankServer;

/** Replies are read into the beans the screens read; only a successful status gives items. */
@RunWith(RobolectricTestRunner.class)
public class XmlResponseParserTest {

	private static String reply(String status, String body) {
		// as XmlFetcher hands it on: a leading newline, no declaration
		return "\n<response><result><status>" + status + "</status>" + body + "</result></response>";
	}

	private static void checkStatus(String body, Function<String, Object> parser) {
		Object ok = parser.apply(reply("1", body));
		assertNotNull(body, ok);
		assertTrue(body, !(ok instanceof List) || !((List) ok).isEmpty());
		Object refused = parser.apply(reply("0", body));
		assertTrue(body, refused == null || refused instanceof List && ((List) refused).isEmpty());
	}

	@Test
	public void aSuccessfulStatusGivesTheItemsAndAnotherGivesNone() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		checkStatus("<pricList><l1Pric><pricL1Id>1</pricL1Id><pricL1Name>个人</pricL1Name></l1Pric></pricList>",
				b -> XmlResponseParser.parseL1Prices(b));
		checkStatus("<PricL2List><PricL2><pricL2Id>11</pricL2Id><pricL2Name>汇款</pricL2Name></PricL2></PricL2List>",
				b -> XmlResponseParser.parseL2Prices(b));
		checkStatus("<pricList><mesgPricList><mesgPric><pricName>跨行</pricName><pricCont>2元</pricCont></mesgPric></mesgPricList></pricList>",
				b -> XmlResponseParser.parseMessagePrices(b));
		checkStatus("<locationList><location><bankName>中心支行</bankName><bankType>1</bankType><distance>2500</distance></location></locationList>",
				b -> XmlResponseParser.parseLocations(b, activity));
		checkStatus("<totalCount>1</totalCount><messageList><message><messageId>7</messageId><detail>d</detail></message></messageList>",
				b -> XmlResponseParser.parseMessages(b, true));
		checkStatus("<citys><data><cityName>%E5%8C%85%E5%A4%B4</cityName></data></citys>",
				b -> XmlResponseParser.parseDictList(b, 3));
		checkStatus("<prodDate><date>20261201</date></prodDate><rateLists><rateList><rateName>一年</rateName><rate>3.0000</rate></rateList></rateLists>",
				b -> XmlResponseParser.parseRateInfo(b));
		checkStatus("<Item><id>1</id><waitNum>3</waitNum></Item>", b -> XmlResponseParser.parseQueueItems(b));
		checkStatus("<content>注意安全</content>", b -> XmlResponseParser.parseContent(b));
		checkStatus("<messageList><message><messageId>1</messageId><date>20261201</date></message></messageList>",
				b -> XmlResponseParser.parseMessageList(b));
		checkStatus("<shopList><shop><merchId>9</merchId><merchName>茶社</merchName></shop></shopList>",
				b -> XmlResponseParser.parseShops(b));
		checkStatus("<storeList><store><finaId>3</finaId><finaName>便利店</finaName><posX>116.4</posX></store></storeList>",
				b -> XmlResponseParser.parseFinancialStores(b));
		checkStatus("<serviceList><service><serviceCode>A</serviceCode><validFlag>1</validFlag></service></serviceList>",
				b -> XmlResponseParser.parseServices(b));
		checkStatus("<messageList><message><messageId>4</messageId><date>20261201</date></message></messageList>",
				b -> XmlResponseParser.parseMessageItems(b));
		checkStatus("<messageId>4</messageId><title>t</title><detail>d</detail><date>20261201</date>",
				b -> XmlResponseParser.parseMessageItem(b));
		checkStatus("<shopMesg><merchAddress>a</merchAddress><phone>p</phone><discountContent>c</discountContent>"
				+ "<merchDesc>m</merchDesc><portationGuide>g</portationGuide><posX>1</posX><posY>2</posY>"
				+ "<imgUrl>i</imgUrl><merchName>n</merchName><cardType>t</cardType></shopMesg>",
				b -> XmlResponseParser.parseShopDetail(b));
	}

	@Test
	public void beansCarryTheFieldsTheirScreensRead() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		PageInfo page = XmlResponseParser.parseLocations(reply("1", "<totalCount>12</totalCount><totalPageCount>2</totalPageCount>"
				+ "<locationList><location><bankName>中心支行</bankName><bankType>1</bankType><distance>2500</distance></location>"
				+ "<location><bankName>东区</bankName><bankType>5</bankType><distance>800</distance></location></locationList>"), activity);
		BankNode far = (BankNode) page.getRecords().get(0);
		assertEquals("ATM", far.getBankType());
		assertEquals("1", far.getExtra());
		assertTrue(far.getDistance(), far.getDistance().contains("2.50") && far.getDistance().contains("公里"));
		BankNode near = (BankNode) page.getRecords().get(1);
		assertEquals("未知", near.getBankType());
		assertTrue(near.getDistance(), near.getDistance().contains("800") && near.getDistance().contains("米"));

		List currencies = XmlResponseParser.parseCurrencyList(reply("0", "<currLists><currList><ccyNameCn>人民币</ccyNameCn>"
				+ "<ccyCodeId>01</ccyCodeId><time>20261201</time></currList></currLists>"));
		TextTriple rmb = (TextTriple) currencies.get(0);
		assertEquals("01", rmb.first);
		assertEquals("自2026-12-01日起生效!", rmb.second);
		assertEquals("人民币", rmb.third);

		List types = XmlResponseParser.parseMerchantTypes(reply("0", "<types1List><type1><typeId>01</typeId><typeName>餐饮</typeName>"
				+ "<types2List><type2><typeMinId>0101</typeMinId><typeMinName>中餐</typeMinName></type2></types2List></type1></types1List>"));
		assertEquals("01", ((cn.com.dalsavia.mbank.android.bean.GroupBean) types.get(0)).getCode());
		assertEquals(1, ((cn.com.dalsavia.mbank.android.bean.GroupBean) types.get(0)).getItems().size());
		KeyValuePair city = (KeyValuePair) XmlResponseParser.parseMerchantCities(
				reply("0", "<merchCity><data><cityId>15</cityId><cityName>包头</cityName></data></merchCity>")).get(0);
		assertEquals("15", city.getKey());
		assertEquals("包头", city.getValue());
		ProductBean store = (ProductBean) XmlResponseParser.parseFinancialStores(reply("1",
				"<storeList><store><finaId>3</finaId><finaPhone>0472-1</finaPhone><posX>116.4</posX><posY>39.9</posY></store></storeList>")).get(0);
		assertEquals("0472-1", store.getVersion());
		assertEquals("116.4", store.getType());
		OptionBean service = (OptionBean) XmlResponseParser.parseServices(reply("1",
				"<serviceList><service><serviceCode>A</serviceCode><serviceName>存款</serviceName><validFlag>0</validFlag></service></serviceList>")).get(0);
		assertEquals("0", service.getValue());
		BankCardBean message = XmlResponseParser.parseMessageItem(reply("1",
				"<messageId>4</messageId><title>t</title><detail>内容</detail><date>20261201</date>"));
		assertEquals("2026-12-01", message.getStatus());
		assertEquals("内容", message.getContent());
		DetailBean shop = XmlResponseParser.parseShopDetail(reply("1", "<shopMesg><merchAddress>北大街1号</merchAddress><phone>110</phone>"
				+ "<discountContent>九折</discountContent><merchDesc>m</merchDesc><portationGuide>g</portationGuide><posX>1</posX>"
				+ "<posY>2</posY><imgUrl>i</imgUrl><merchName>n</merchName><cardType>t</cardType></shopMesg>"));
		assertEquals("北大街1号", shop.getMerchAddress());
		assertEquals("九折", shop.getDiscountContent());

		Map status = XmlResponseParser.parseStatusMessage(reply("0", "<message>无此记录</message>"));
		assertEquals("0", status.get("status"));
		assertEquals("无此记录", XmlResponseParser.parseMessageText(reply("0", "<message>无此记录</message>")));
		assertNull(XmlResponseParser.parseResultMessage("not xml"));
	}

	@Test
	public void aReplyReadThroughTheFetcherParses() throws Exception {
		BankServer server = TestApp.startServer();
		try {
			TestApp.pointAppAt(server);
			String body = XmlFetcher.postWithSession(ApiUrls.buildNetServerUrl(ApiUrls.mobileInfoUrl)
					.replace("@mobileMac", "m").replace("@appId", "1").replace("@version", "1.0.0"));
			assertTrue(body.startsWith("\n<"));
			assertEquals("1", XmlResponseParser.parseStatusMessage(body).get("status"));
		} finally {
			server.stop();
		}
	}
}
