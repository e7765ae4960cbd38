package cn.com.dalsavia.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.android.activity.favorite.addmenu.AddMenuGroupActivity;
import cn.com.dalsavia.mbank.config.AppData;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();
	private MainActivity home;

	@Before
	public void setUp() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("menu_status", 0).edit().clear().commit();
		home = TestApp.openHome();
	}

	private static int imageOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void bannerAutoScrollsAndPagesFollowTabsAndSwipes() {
		ImageView first = (ImageView) home.adFlow.getSelectedView().findViewById(R.id.imgViewAd);
		assertEquals(R.drawable.bsb_root_ad_1, imageOf(first));
		assertEquals(0, home.adIndicator.getCurrentDot());
		int[] ads = { R.drawable.bsb_root_ad_2, R.drawable.bsb_root_ad_3, R.drawable.bsb_root_ad_4, R.drawable.bsb_root_ad_1 };
		for (int i = 0; i < ads.length; i++) {
			ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
			ImageView shown = (ImageView) home.adFlow.getSelectedView().findViewById(R.id.imgViewAd);
			assertEquals(ads[i], imageOf(shown));
			assertEquals((i + 1) % 4, home.adIndicator.getCurrentDot());
		}

		home.findViewById(R.id.iv_invest_three).performClick();
		assertEquals(3, home.contentPager.getCurrentItem());
		assertEquals(3, MobileBankApplication.getBottomIndex());
		assertEquals(R.drawable.main_bottom_invest_select, imageOf(home.investTab));
		assertEquals(R.drawable.main_bottom_favorite_noselect, imageOf(home.favoriteTab));
		home.contentPager.setCurrentItem(4);
		assertEquals(4, MobileBankApplication.getBottomIndex());
		assertEquals(R.drawable.main_bottom_lifesetvice_select, imageOf(home.lifeServiceTab));
		home.contentPager.setCurrentItem(5);
		assertEquals(1, home.contentPager.getCurrentItem());

		home.findViewById(R.id.iv_mbank_two).performClick();
		MainActivity again = TestApp.openHome();
		assertEquals(2, again.contentPager.getCurrentItem());
	}

	@Test
	public void menuItemsOpenTheScreensTheirIdsName() {
		String[][] routes = { { "28000", "activity.node.BankSiteListActivity" },
				{ "22000", "activity.finance.MoneyAssistantActivity" },
				{ "34000", "android.activity.eshop.EShopMerchantActivity" },
				{ "36000", "android.activity.mobilebank.MobileGroup" },
				{ "11001", "android.activity.basic.OtherLoginActivity" } };
		for (String[] route : routes) {
			TestApp.tapMenu(home, route[0]);
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(route[0], "cn.com.dalsavia.mbank." + route[1], intent.getComponent().getClassName());
		}
	}

	private void touchTile(int index) {
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the grid lays out
		View tile = home.favouriteGrid.getChildAt(index);
		float x = tile.getLeft() + tile.getWidth() / 2f;
		float y = tile.getTop() + tile.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		home.favouriteGrid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		home.favouriteGrid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	private int tileOf(String id) {
		for (int i = 0; i < home.favouriteGrid.getChildCount(); i++) {
			TextView idText = (TextView) home.favouriteGrid.getChildAt(i).findViewById(R.id.bar_gridview_id);
			if (id.equals(idText.getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	private static int menuRow(String id) {
		for (int i = 0; i < AppData.menuItemList.size(); i++) {
			if (id.equals(AppData.menuItemList.get(i).getId())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void favouritesAddEditAndSaveTheirOrder() throws Exception {
		int add = tileOf("");
		touchTile(add);
		TestApp.idle();
		Intent request = shadowOf(home).getNextStartedActivity();
		AddMenuGroupActivity addMenu = (AddMenuGroupActivity) TestApp.start(request);
		ListView groups = (ListView) addMenu.findViewById(R.id.listView_addmenu_group);
		groups.getAdapter().getView(menuRow("50000"), null, groups).findViewById(R.id.content_layout).performClick();
		groups.getAdapter().getView(menuRow("19001"), null, groups).findViewById(R.id.addmenu_child_select).performClick();
		addMenu.findViewById(R.id.title_bar_right_button).performClick();
		assertEquals(2, shadowOf(addMenu).getResultCode());
		shadowOf(home).receiveResult(request, 2, new Intent());
		assertTrue(tileOf("19001") >= 0);

		touchTile(tileOf("19001"));
		home.favouriteGrid.performLongClick();
		assertEquals(View.VISIBLE, home.favouriteDoneText.getVisibility());
		touchTile(tileOf("19001"));
		TestApp.idle();
		assertEquals(-1, tileOf("19001"));
		home.favouriteDoneText.performClick();
		JSONArray saved = new JSONArray(RuntimeEnvironment.getApplication()
				.getSharedPreferences("menu_status", 0).getString("myFavourite", "[]"));
		assertEquals(home.favouriteGrid.getChildCount() - 1, saved.length());
		assertFalse(saved.toString().contains("19001"));
		assertEquals(View.GONE, home.favouriteDoneText.getVisibility());
	}

	@Test
	public void settingsPanelListsTheSettingsAndOpensThem() {
		home.findViewById(R.id.btn_setting).performClick();
		assertTrue(home.getSlidingMenu().isMenuShowing());
		ListView settings = (ListView) home.findViewById(R.id.listView_setting);
		View version = settings.getAdapter().getView(0, null, settings);
		assertEquals("版本更新\tV1.0.0", ((TextView) version.findViewById(R.id.txtView)).getText().toString());
		TestApp.clickRow(settings, 2);
		assertEquals("cn.com.dalsavia.mbank.activity.contactus.OurServiceActivity",
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	private View rootTip() {
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(home.getWindowManager())).getViews()) {
			if (view.findViewById(R.id.root_tip_text) != null) {
				return view;
			}
		}
		return null;
	}

	@Test
	public void wifiTipShowsForAnUnknownNetworkAndHides() {
		WifiManager wifi = (WifiManager) home.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("CafeNet");
		shadowOf(wifi).setConnectionInfo(info);

		home.findViewById(R.id.btn_setting).performClick();
		TestApp.idle();
		View tip = rootTip();
		assertTrue(tip != null);
		assertTrue(((TextView) tip.findViewById(R.id.root_tip_text)).getText().toString().contains("无线网络"));
		ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
		assertTrue(rootTip() == null);

		home.getSlidingMenu().a();
		home.findViewById(R.id.btn_setting).performClick();
		TestApp.idle();
		rootTip().findViewById(R.id.safe_root_delet).performClick();
		assertTrue(rootTip() == null);
	}
}
