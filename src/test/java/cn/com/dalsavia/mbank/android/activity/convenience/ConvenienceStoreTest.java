package cn.com.dalsavia.mbank.android.activity.convenience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.bean.ProductBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConvenienceStoreTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Before
	public void setUp() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("sp_finacial_collect", Context.MODE_PRIVATE).edit()
				.clear().commit();
	}

	@Test
	public void nearbyStoreShowsItsServicesAndMessages() {
		FinancialConvenienceStoreMaps maps = openMap();
		assertEquals(2, maps.merchants.size());
		// the map's fix is in bd09ll, which puts 东单 (GCJ-02 data) a little nearer than 王府井
		assertEquals("东单金融便利店", ((ProductBean) maps.merchants.get(0)).getName());
		GeoPoint marker = maps.merchantOverlay.getItem(0).getPoint();
		GeoPoint placed = CoordinateConvert.fromGcjToBaidu(new GeoPoint(39912500, 116410500));
		assertEquals(placed.getLatitudeE6(), marker.getLatitudeE6());
		assertEquals(placed.getLongitudeE6(), marker.getLongitudeE6());
		tapMarker(maps, 0);
		assertEquals("东单金融便利店", maps.popupName.getText().toString());
		assertEquals("东城区东单北大街12号", maps.popupAddress.getText().toString());
		TestApp.waitFor("the store's logo", () -> standIn.server.getLog().contains("GET /MBMC/images/services_store1.png"));

		maps.popupLayout.performClick();
		FinancialConvenienceService store = TestApp.follow(maps);
		TestApp.waitFor("the services", () -> store.serviceItems != null);
		assertEquals(" 电话：01065551001", store.phoneView.getText().toString());
		store.phoneView.performClick();
		assertEquals("tel:01065551001", shadowOf(store).getNextStartedActivity().getDataString());
		store.carMaintenanceView.performClick();
		assertEquals("对不起,本店暂不提供此服务", TestApp.dialogMessage());
		ShadowDialog.getLatestDialog().dismiss();

		store.paymentView.performClick();
		FinancialServiceListActivity list = TestApp.follow(store);
		TestApp.waitFor("the first page", () -> list.adapter.getCount() == 10);
		View footer = list.listView.getAdapter().getView(list.listView.getAdapter().getCount() - 1, null, list.listView);
		((android.view.ViewGroup) footer).getChildAt(0).performClick();
		TestApp.waitFor("the second page", () -> list.adapter.getCount() == 11);
		assertEquals("0", list.refreshState);

		TestApp.clickRow(list.listView, 1);
		FinancialServiceInfoDetailActivity detail = TestApp.follow(list);
		TestApp.waitFor("the message", () -> detail.detailBean != null);
		assertEquals("周末缴费服务", ((TextView) detail.findViewById(R.id.service_info_detail_title)).getText().toString());
		assertEquals("发布日期：2026-11-11",
				((TextView) detail.findViewById(R.id.service_info_detail_date)).getText().toString());
		assertEquals("周六周日照常提供缴费服务。", detail.contentView.getText().toString());
	}

	@Test
	public void favouriteStoreIsKeptListedAndDeleted() {
		FinancialConvenienceStoreMaps maps = openMap();
		tapMarker(maps, 1);
		maps.popupLayout.performClick();
		ActivityController<FinancialConvenienceService> controller = TestApp.followController(maps);
		FinancialConvenienceService store = controller.get();
		store.findViewById(R.id.title_bar_right_button).performClick();
		store.findViewById(R.id.title_bar_left_button).performClick();
		assertTrue(store.isFinishing());
		controller.pause().stop().destroy();
		assertEquals("[\"wujia\",\"F002\"]", favourites().getString("collect", ""));

		maps.findViewById(R.id.title_bar_right_button).performClick();
		FinacialServiceCollectListActivity list = TestApp.follow(maps);
		TestApp.waitFor("the favourites", () -> list.adapter.getCount() == 1);
		assertTrue(standIn.server.getLog().stream().anyMatch(l -> l.contains("action=act1403")));
		View row = list.listView.getAdapter().getView(1, null, list.listView);
		assertEquals("王府井金融便利店", ((TextView) row.findViewById(R.id.item_finaName)).getText().toString());

		list.findViewById(R.id.title_bar_right_button).performClick();
		TestApp.idle();
		TestApp.clickRow(list.listView, 1);
		assertEquals(0, list.adapter.getCount());
		assertEquals("[\"wujia\"]", favourites().getString("collect", ""));
		assertEquals("您删除了所有收藏，退出收藏页面", TestApp.dialogMessage());
	}

	@Test
	public void favouritesWithoutStoresSayNoneAndAskNothing() {
		FinancialConvenienceStoreMaps maps = openMap();
		maps.findViewById(R.id.title_bar_right_button).performClick();
		FinacialServiceCollectListActivity list = TestApp.follow(maps);
		assertEquals("您还没有收藏便利店", TestApp.dialogMessage());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle();
		assertTrue(list.isFinishing());
		assertFalse(standIn.server.getLog().stream().anyMatch(l -> l.contains("action=act1403")));
	}

	@Test
	public void serviceWithoutMessagesSaysNoData() {
		FinancialConvenienceStoreMaps maps = openMap();
		tapMarker(maps, 1);
		maps.popupLayout.performClick();
		FinancialConvenienceService store = TestApp.follow(maps);
		TestApp.waitFor("the services", () -> store.serviceItems != null);
		store.marketJifeiView.performClick();
		FinancialServiceListActivity list = TestApp.follow(store);
		TestApp.waitFor("the empty answer", () -> TestApp.dialogMessage() != null);
		assertEquals("无相关数据", TestApp.dialogMessage());
		assertEquals(View.GONE, list.listView.getVisibility());
		assertTrue(standIn.server.getLog().stream().anyMatch(l -> l.contains("finaId=F002&serviceCode=02")));
	}

	private static SharedPreferences favourites() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("sp_finacial_collect", Context.MODE_PRIVATE);
	}

	private FinancialConvenienceStoreMaps openMap() {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "34001");
		FinancialConvenienceStoreMaps maps = TestApp.follow(home);
		TestApp.waitFor("the nearby stores", () -> maps.merchantOverlay != null);
		return maps;
	}

	private static void tapMarker(FinancialConvenienceStoreMaps maps, int index) {
		TestApp.tapMarker(maps.mapView, maps.merchantOverlay, index);
	}
}
