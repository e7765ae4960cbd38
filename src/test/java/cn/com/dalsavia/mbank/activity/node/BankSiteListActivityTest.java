package cn.com.dalsavia.mbank.activity.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.choose;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.column;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.confirm;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.openDetail;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.openList;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.settle;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import cn.com.brinevik.bdmap.BdMapViewActivity;
import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.utils.CoordinateConvert;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home's branch menu: nearby and by-area lists, a branch's detail and map, the UnionPay ATM search. */
@RunWith(RobolectricTestRunner.class)
public class BankSiteListActivityTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Test
	public void nearbyBranchesComeByDistanceEightAPageAndTheTypeDialogFilters() {
		BankSiteListActivity list = openList(null);
		ListView rows = (ListView) list.findViewById(R.id.node_listview);
		assertEquals(Arrays.asList("王府井分理处", "东城支行", "东四支行", "前门支行", "崇文门支行", "西单支行", "朝阳门支行", "金融街支行"),
				column(rows, R.id.bank_name));
		assertEquals(Arrays.asList("距离：603米", "距离：906米"), column(rows, R.id.bank_distance).subList(0, 2));
		assertEquals("距离：3.86公里", column(rows, R.id.bank_distance).get(7));
		assertEquals(View.VISIBLE, list.moreLayout.getVisibility());

		list.findViewById(R.id.load_more_textview).performClick();
		settle();
		assertEquals(Arrays.asList("德胜门支行", "国贸支行"), column(rows, R.id.bank_name).subList(8, 10));
		list.findViewById(R.id.load_more_textview).performClick();
		settle();
		assertEquals("数据已全部加载完!", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, list.moreLayout.getVisibility());

		list.findViewById(R.id.nodeTypeRL).performClick();
		choose(1);
		assertEquals("ATM", text(list, R.id.nodeTypeText));
		assertEquals(Arrays.asList("王府井自助ATM", "西单自助ATM", "建国门自助ATM", "国贸自助ATM"), column(rows, R.id.bank_name));
		assertEquals(Arrays.asList("ATM", "ATM", "ATM", "ATM"), column(rows, R.id.bank_type));
		BankSiteMessageActivity atm = openDetail(list, 0);
		assertEquals(Arrays.asList("王府井自助ATM", "存取款一体机", "24小时"),
				Arrays.asList(text(atm, R.id.node_atmName_text), text(atm, R.id.node_atmtype), text(atm, R.id.atm_shop_hours)));
		assertEquals(View.GONE, atm.findViewById(R.id.node_button_layout).getVisibility());
		list.findViewById(R.id.nodeTypeText).performClick();
		choose(2);
		assertEquals(Arrays.asList("东单智能银行"), column(rows, R.id.bank_name));
		assertEquals(Arrays.asList("虚拟网点"), column(rows, R.id.bank_type));
		BankSiteMessageActivity virtual = openDetail(list, 0);
		assertEquals(View.GONE, virtual.findViewById(R.id.layout_atm).getVisibility());
		assertEquals("东单智能银行", text(virtual, R.id.node_name_text));
		assertTrue(text(virtual, R.id.node_tel_text).length() > 0);
		assertTrue(virtual.findViewById(R.id.node_button_layout).getVisibility() != View.VISIBLE);
	}

	@Test
	public void branchesByAreaShowTheChosenDistrictOrTheEmptyMessage() {
		BankSiteListActivity list = openList(null);
		list.findViewById(R.id.nodeQueryTypeRL).performClick();
		choose(1);
		chooseArea(list, "北京市", "北京市", "东城区");
		assertEquals("北京市东城区", text(list, R.id.areaText));
		ListView rows = (ListView) list.findViewById(R.id.node_listview);
		assertEquals(Arrays.asList("东城支行", "王府井分理处", "前门支行", "东四支行", "崇文门支行"), column(rows, R.id.bank_name));
		assertEquals(View.GONE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.bank_distance).getVisibility());

		list.findViewById(R.id.areaRL).performClick();
		chooseArea(list, "北京市", "北京市", "延庆区");
		assertEquals(0, column(rows, R.id.bank_name).size());
		assertEquals("没有查询到数据!", TestApp.dialogMessage());
	}

	@Test
	public void branchDetailDialsAndItsMapShowsBothPointsAndDrawsRoutes() {
		BankSiteListActivity list = openList(null);
		BankSiteMessageActivity detail = openDetail(list, 1);
		assertEquals(Arrays.asList("东城支行", "北京市东城区东长安街1号", "周一至周日 9:00-17:00", "地铁1号线王府井站C口", "010-65120001"),
				Arrays.asList(text(detail, R.id.node_name_text), text(detail, R.id.node_address_text), text(detail, R.id.shop_hours),
						text(detail, R.id.node_traficRoute), text(detail, R.id.node_tel_text)));
		assertEquals(View.GONE, detail.findViewById(R.id.layout_atm).getVisibility());

		detail.findViewById(R.id.node_map).performClick();
		BdMapViewActivity map = TestApp.follow(detail);
		MapView view = (MapView) map.findViewById(R.id.bmapView);
		GeoPoint me = point(((MyLocationOverlay) view.getOverlays().get(0)).getMyLocation().latitude,
				((MyLocationOverlay) view.getOverlays().get(0)).getMyLocation().longitude);
		GeoPoint branch = point(((MyLocationOverlay) view.getOverlays().get(1)).getMyLocation().latitude,
				((MyLocationOverlay) view.getOverlays().get(1)).getMyLocation().longitude);
		// the map asks bd09ll, so the fix (GCJ-02) comes converted as the branch is; the key is refused, the map works on
		assertNear(CoordinateConvert.fromGcjToBaidu(new GeoPoint(39915119, 116403963)), me);
		assertFalse(MobileBankApplication.getInstance().autoStart);
		assertNear(CoordinateConvert.fromGcjToBaidu(new GeoPoint(39908700, 116410500)), branch);
		map.findViewById(R.id.drive).performClick();
		TestApp.idle();
		MKRoute drive = ((RouteOverlay) view.getOverlays().get(0)).getRoute();
		assertEquals(Arrays.asList(MKRoute.ROUTE_TYPE_DRIVING, me, branch), Arrays.asList(drive.getRouteType(), drive.getStart(), drive.getEnd()));
		map.findViewById(R.id.transit).performClick();
		TestApp.idle();
		assertEquals(branch, ((TransitOverlay) view.getOverlays().get(0)).getPlan().getEnd());
		map.findViewById(R.id.walk).performClick();
		TestApp.idle();
		assertEquals(MKRoute.ROUTE_TYPE_WALKING, ((RouteOverlay) view.getOverlays().get(0)).getRoute().getRouteType());

		detail.findViewById(R.id.node_item_tel).performClick();
		assertEquals("拨打010-65120001？", TestApp.dialogMessage());
		confirm();
		Intent dial = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:010-65120001"), dial.getData());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void atmSearchReturnsTheChosenCountryStateCityAndBank() throws Exception {
		BankSiteListActivity list = openList(null);
		list.findViewById(R.id.nodeQueryTypeRL).performClick();
		choose(2);
		AtmNodeSearchActivity search = TestApp.follow(list);
		search.findViewById(R.id.city_select_button).performClick();
		assertEquals("请先选择地区/大洲", TestApp.dialogMessage());
		assertEquals(Arrays.asList("美国", "日本", "中国香港"), pickArea(search, R.id.country_select_button, "日本", null));
		assertEquals(Arrays.asList("东京都"), pickArea(search, R.id.state_select_button, "东京都", "东"));
		assertEquals(Arrays.asList("港区", "新宿区"), pickArea(search, R.id.city_select_button, "新宿区", null));
		assertEquals(Arrays.asList("瑞穗银行", "三井住友银行"), pickArea(search, R.id.bank_select_button, "三井住友银行", null));
		assertEquals("东京都", text(search, R.id.state_select_button));

		search.findViewById(R.id.searchButton).performClick();
		assertEquals(101, shadowOf(search).getResultCode());
		Intent area = shadowOf(search).getResultIntent();
		List<String> chosen = new ArrayList<String>();
		for (String key : new String[] {"countryCn", "stateCn", "cityCn", "bankOwnerCn"}) {
			chosen.add(URLDecoder.decode(area.getStringExtra(key), "UTF-8"));
		}
		assertEquals(Arrays.asList("日本", "东京都", "新宿区", "三井住友银行"), chosen);

		Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
		shadowOf(list).receiveResult(request, 101, area);
		settle();
		assertEquals("日本东京都新宿区", text(list, R.id.areaText));
		ListView rows = (ListView) list.findViewById(R.id.node_listview);
		assertEquals(Arrays.asList("三井住友新宿站前ATM", "三井住友新宿三丁目ATM"), column(rows, R.id.bank_name));
		BankSiteMessageActivity atm = openDetail(list, 1);
		assertEquals(Arrays.asList("三井住友新宿三丁目ATM", "取款机"), Arrays.asList(text(atm, R.id.node_atmName_text), text(atm, R.id.node_atmtype)));
		assertEquals(View.VISIBLE, atm.findViewById(R.id.union_pay_layout).getVisibility());

		area.putExtra("bankOwnerCn", URLEncoder.encode("瑞穗银行", "UTF-8"));
		shadowOf(list).receiveResult(request, 101, area);
		settle();
		assertEquals(0, column(rows, R.id.bank_name).size());
		assertEquals("没有查询到数据!", TestApp.dialogMessage());
	}

	private static void assertNear(GeoPoint expected, GeoPoint actual) {
		assertTrue(actual + " vs " + expected, Math.abs(actual.getLatitudeE6() - expected.getLatitudeE6()) < 3
				&& Math.abs(actual.getLongitudeE6() - expected.getLongitudeE6()) < 3);
	}

	private static GeoPoint point(double latitude, double longitude) {
		return new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6));
	}

	/** On the area search the list opened: picks province, city and district and searches. */
	private static void chooseArea(BankSiteListActivity list, String province, String city, String district) {
		Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
		NodeSearchActivity search = TestApp.follow(list);
		settle();
		select(search.provinceSpinner, province);
		select(search.citySpinner, city);
		select(search.districtSpinner, district);
		search.findViewById(R.id.searchButton).performClick();
		shadowOf(list).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		settle();
	}

	private static void select(Spinner spinner, String item) {
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (item.equals(spinner.getAdapter().getItem(i))) {
				spinner.setSelection(i);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return;
			}
		}
		throw new AssertionError("no " + item + " to choose");
	}

	/**
	 * Taps one of the ATM search's buttons, reads the list it opens (filtered by the search box
	 * when given), taps the choice and hands the result back. Returns the names listed.
	 */
	private static List<String> pickArea(AtmNodeSearchActivity search, int button, String choice, String filter) {
		search.findViewById(button).performClick();
		TestApp.waitFor("the area list", () -> shadowOf(search).peekNextStartedActivity() != null);
		Intent request = shadowOf(search).getNextStartedActivityForResult().intent;
		AtmAreaListActivity areas = TestApp.follow(search);
		ListView rows = (ListView) areas.findViewById(R.id.lvShow);
		if (filter != null) {
			int all = rows.getAdapter().getCount();
			((EditText) areas.findViewById(R.id.inputSearch)).setText(filter);
			TestApp.waitFor("the filter", () -> rows.getAdapter().getCount() < all);
		}
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			names.add(String.valueOf(rows.getAdapter().getItem(i)));
		}
		TestApp.clickRow(rows, names.indexOf(choice));
		shadowOf(search).receiveResult(request, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
		assertEquals(choice, text(search, button));
		return names;
	}
}
