package cn.com.dalsavia.mbank.android.activity.eshop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.adapter.EshopMerchantAdapter;
import cn.com.dalsavia.mbank.android.bean.DetailBean;
import cn.com.dalsavia.mbank.config.AppData;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EshopMerchantTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Before
	public void setUp() throws Exception {
		AppData.pendingList = null;
		EshopMerchantAdapter.collectMode = false;
	}

	@Test
	public void typeGridListsNearbyMerchantsAndARowOpensItsDetail() {
		EShopMerchantActivity shop = openShop();
		EshopMerchantListActivity list = openType(shop, 0);
		assertEquals(2, list.merchantAdapter.getCount());
		assertTrue(logged("action=act901&", "merchType=01", "posX=116.403963&posY=39.915119"));
		assertEquals("老北京涮肉馆", text(row(list, 0), R.id.item_merName));
		assertEquals("199米", text(row(list, 0), R.id.item_distance));
		assertEquals("王府井西餐厅", text(row(list, 1), R.id.item_merName));

		TestApp.clickRow(list.listView, 1);
		EshopMerchanrDetailActivity detail = TestApp.follow(list);
		TestApp.waitFor("the merchant", () -> detail.merchantDetail != null);
		assertEquals("东城区东华门大街8号", detail.addressView.getText().toString());
		assertEquals("持卡消费满200元享九折", detail.discountView.getText().toString());
		detail.findViewById(R.id.eshop_detail_layout_phonenum).performClick();
		assertEquals("是否咨询商户: 01065550101", TestApp.dialogMessage());
		confirm();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:01065550101", dial.getDataString());
		detail.findViewById(R.id.eshop_detail_layout_address).performClick();
		Intent map = shadowOf(detail).getNextStartedActivity();
		assertEquals("cn.com.brinevik.bdmap.BdMapViewActivity", map.getComponent().getClassName());
		assertEquals(116.406, map.getDoubleExtra("posX", 0), 1e-9);
		assertEquals(39.916, map.getDoubleExtra("posY", 0), 1e-9);
		detail.merchantImage.performClick();
		ShowImageFullScreen image = TestApp.follow(detail);
		assertTrue(image.getIntent().getStringExtra("imageUrl").endsWith("/MBMC/images/services_merchant.png"));
		image.findViewById(R.id.root).performClick();
		assertTrue(image.isFinishing());
	}

	@Test
	public void moreScreenSubTypeListsItsMerchants() {
		EShopMerchantActivity shop = openShop();
		TestApp.clickRow((AdapterView<?>) shop.findViewById(R.id.eshop_merchant_gridView), 7);
		EshopMerchanMoreActivity more = TestApp.follow(shop);
		TestApp.waitFor("the types", () -> more.subTypeNames.size() > 0);
		ListView types = (ListView) more.findViewById(R.id.eshop_more_type_listView);
		TestApp.clickRow(types, 1);
		assertEquals("[全部美食, 火锅, 西餐, 快餐]", more.subTypeNames.toString());
		TestApp.clickRow((ListView) more.findViewById(R.id.eshop_more_type_subListView), 2);
		EshopMerchantListActivity list = TestApp.follow(more);
		TestApp.waitFor("the merchants", () -> list.merchantAdapter.getCount() > 0);
		assertTrue(logged("merchType=1&Type2=102"));
		assertEquals(1, list.merchantAdapter.getCount());
		assertEquals("王府井西餐厅", text(row(list, 0), R.id.item_merName));
		assertEquals("西餐", ((TextView) list.findViewById(R.id.eshop_condition_type_text)).getText().toString());

		// the list's map: a marker's popup shows the merchant's card type and discount
		list.findViewById(R.id.title_bar_right_button).performClick();
		Activity map = TestApp.follow(list);
		MapView mapView = (MapView) map.findViewById(R.id.bmapView);
		TestApp.tapMarker(mapView, (ItemizedOverlay<?>) mapView.getOverlays().get(0), 0);
		assertEquals("金卡 刷卡八八折", text(map.findViewById(R.id.fina_maps_point_layout), R.id.finaCardType) + " "
				+ text(map.findViewById(R.id.fina_maps_point_layout), R.id.finadiscount));
	}

	@Test
	public void searchFindsMerchantsByName() {
		EShopMerchantActivity shop = openShop();
		((EditText) shop.findViewById(R.id.eshop_query_edit)).setText("百货");
		shop.findViewById(R.id.eshop_query_btn).performClick();
		EshopMerchantListActivity list = TestApp.follow(shop);
		TestApp.waitFor("the results", () -> list.merchantAdapter.getCount() > 0);
		assertTrue(logged("action=act903&"));
		assertEquals(1, list.merchantAdapter.getCount());
		assertEquals("包头百货大楼", text(row(list, 0), R.id.item_merName));
		assertEquals(View.GONE, list.findViewById(R.id.eshop_layout_condition).getVisibility());
	}

	@Test
	public void choosingAnotherCityReloadsAdsAndCityMerchants() {
		EShopMerchantActivity shop = openShop();
		assertEquals(1, shop.viewFlowImages.length);
		assertEquals(2, shop.downImages.length);
		shop.findViewById(R.id.title_bar_right_button).performClick();
		EshopCitiesListActivity cities = TestApp.follow(shop);
		chooseCity(cities, "北京");
		shadowOf(shop).receiveResult(shadowOf(shop).getNextStartedActivityForResult().intent,
				shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
		TestApp.waitFor("Beijing's ads", () -> logged("action=act907&", "cityId=110000"));
		TestApp.waitFor("the new ads shown", () -> shop.downImages.length == 1);
		assertEquals("北京", shop.currentCity);
		assertEquals("110000", prefs("sp_ads").getString("currentCityId", ""));
		// the chosen city is the merchant screen's city when it opens again (包头 is the default)
		EShopMerchantActivity again = openShop();
		assertEquals("北京", ((TextView) again.findViewById(R.id.title_bar_right_button)).getText().toString());
		assertEquals(1, again.downImages.length);

		EshopMerchantListActivity list = openType(shop, 2);
		list.nearView.performClick();
		AlertDialog modes = (AlertDialog) ShadowDialog.getLatestDialog();
		modes.getListView().performItemClick(null, 1, 1);
		modes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle();
		EshopCitiesListActivity listCities = TestApp.follow(list);
		chooseCity(listCities, "包头");
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
				shadowOf(listCities).getResultCode(), shadowOf(listCities).getResultIntent());
		TestApp.waitFor("Baotou's shops", () -> logged("action=act9011&") && !list.merchants.isEmpty()
				&& "包头百货大楼".equals(((DetailBean) list.merchants.get(0)).getTypeName()));
		assertTrue(logged("city=150200&merchName=&merchType=03"));
		assertEquals("包头", list.nearView.getText().toString());
	}

	@Test
	public void favouriteMerchantIsKeptListedAndDeleted() {
		EShopMerchantActivity shop = openShop();
		EshopMerchantListActivity nearby = openType(shop, 0);
		TestApp.clickRow(nearby.listView, 2);
		ActivityController<EshopMerchanrDetailActivity> controller = TestApp.followController(nearby);
		controller.get().findViewById(R.id.title_bar_right_button).performClick();
		controller.pause().stop().destroy();
		assertEquals("[\"wujia\",\"m002\"]", prefs("sp_collect").getString("collect", ""));

		TestApp.clickRow((AdapterView<?>) shop.findViewById(R.id.eshop_merchant_gridView), 6);
		EshopMerchantListActivity list = TestApp.follow(shop);
		TestApp.waitFor("the favourites", () -> list.merchantAdapter.getCount() == 1);
		assertTrue(logged("action=act9012&"));
		assertEquals("王府井西餐厅", text(row(list, 0), R.id.item_merName));
		list.findViewById(R.id.title_bar_right_button).performClick();
		TestApp.idle();
		TestApp.clickRow(list.listView, 1);
		assertEquals(0, list.merchantAdapter.getCount());
		assertEquals("[\"wujia\"]", prefs("sp_collect").getString("collect", ""));
		assertEquals("您删除了所有收藏，退出收藏页面", TestApp.dialogMessage());

		TestApp.clickRow((AdapterView<?>) shop.findViewById(R.id.eshop_merchant_gridView), 6);
		assertEquals("您还没有收藏商户", TestApp.dialogMessage());
		assertEquals(null, shadowOf(shop).getNextStartedActivity());
	}

	@Test
	public void cityMissingFromTheServersListFallsBackToItsFirstCity() throws Exception {
		standIn.restart("services_cities.txt", "110000|北京\n310000|上海\n");
		EShopMerchantActivity shop = openShop();
		assertEquals("北京", shop.currentCity);
		assertEquals("北京", ((TextView) shop.findViewById(R.id.title_bar_right_button)).getText().toString());
		assertEquals("110000", prefs("sp_currentCity").getString("current_chooseCityId", ""));
		assertTrue(logged("action=act907&", "cityId=110000"));
	}

	@Test
	public void secondVisitKeepsTheCachedCitiesTypesAndAds() {
		openShop();
		int requests = standIn.server.getLog().size();
		EShopMerchantActivity again = openShop();
		List<String> second = standIn.server.getLog().subList(requests, standIn.server.getLog().size());
		assertTrue(second.stream().anyMatch(l -> l.contains("action=act9041&") && !l.endsWith("time=")));
		assertFalse(second.stream().anyMatch(l -> l.contains("action=act904&") || l.contains("action=act906&")
				|| l.contains("action=act907&")));
		assertTrue(second.stream().anyMatch(l -> l.contains("action=act9071&") && l.contains("time=20261201")));
		assertEquals(2, again.downImages.length);
	}

	@Test
	public void emptyCityListFailsAndClosesTheScreen() throws Exception {
		standIn.restart("services_cities.txt", "# none\n");
		cn.com.dalsavia.mbank.MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "34000");
		EShopMerchantActivity shop = TestApp.follow(home);
		TestApp.waitFor("the failure", () -> "数据加载失败,请重新操作".equals(TestApp.dialogMessage()));
		confirm();
		assertTrue(shop.isFinishing());
	}

	private EShopMerchantActivity openShop() {
		cn.com.dalsavia.mbank.MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "34000");
		EShopMerchantActivity shop = TestApp.follow(home);
		TestApp.waitFor("the cities, types and ads", () -> shop.viewFlowAdapter != null);
		return shop;
	}

	private EshopMerchantListActivity openType(EShopMerchantActivity shop, int position) {
		TestApp.clickRow((AdapterView<?>) shop.findViewById(R.id.eshop_merchant_gridView), position);
		EshopMerchantListActivity list = TestApp.follow(shop);
		TestApp.waitFor("the merchants", () -> list.merchantAdapter.getCount() > 0);
		return list;
	}

	/** Taps the city's row in the A-Z list, as its user does. */
	private static void chooseCity(EshopCitiesListActivity cities, String name) {
		for (int i = 0; i < cities.cityList.getAdapter().getCount(); i++) {
			View row = cities.cityList.getAdapter().getView(i, null, cities.cityList);
			if (row instanceof TextView && name.equals(((TextView) row).getText().toString())) {
				cities.cityList.performItemClick(row, i, i);
				TestApp.idle();
				return;
			}
		}
		throw new AssertionError("no city " + name);
	}

	private static View row(EshopMerchantListActivity list, int index) {
		return list.listView.getAdapter().getView(index + list.listView.getHeaderViewsCount(), null, list.listView);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** Whether the stand-in served a request whose line holds all the parts. */
	private boolean logged(String... parts) {
		List<String> log = new ArrayList<String>(standIn.server.getLog());
		return log.stream().anyMatch(l -> java.util.Arrays.stream(parts).allMatch(l::contains));
	}

	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle();
	}

	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

}
