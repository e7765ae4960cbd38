package cn.com.dalsavia.mbank.android.activity.skin;

import static cn.com.dalsavia.mbank.skin.SkinDevice.colour;
import static cn.com.dalsavia.mbank.skin.SkinDevice.stripRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.skin.DownloadManager;
import cn.com.dalsavia.mbank.skin.DownloadState2;
import cn.com.dalsavia.mbank.skin.SkinDao;
import cn.com.dalsavia.mbank.skin.SkinDevice;
import cn.com.dalsavia.mbank.skin.SkinDownloadInfo;
import cn.com.dalsavia.mbank.skin.SkinInfo;
import cn.com.dalsavia.mbank.skin.SkinRegistry;
import cn.com.dalsavia.mbank.skin.SkinView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.BankServer;

@RunWith(RobolectricTestRunner.class)
public class ChangeSkinActivityTest {
	private static final int BUNDLED_TITLE = 0xFF1E5AA8;
	private static final int BLACK_TITLE = 0xFF212121;
	private static final int OCEAN_TITLE = 0xFF00897B;

	private BankServer server;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		start(TestApp.startServer());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void stripAndSkinScreenListTheServersSkinsAfterTheDefaultInUse() throws Exception {
		MainActivity home = SkinDevice.openSettings();
		SkinView first = (SkinView) SkinRegistry.container.getChildAt(0);
		assertEquals("经典", ((TextView) first.findViewById(R.id.skinName)).getText().toString());
		assertEquals(View.VISIBLE, first.findViewById(R.id.skinstate).getVisibility());
		for (String name : new String[] { "海洋", "黑色" }) {
			assertTrue(((TextView) stripRow(name).findViewById(R.id.skinSize)).getText().toString().endsWith("K"));
		}

		GridView grid = skinScreen(home).skinGrid;
		assertEquals(3, grid.getChildCount());
		assertEquals("经典", desc(grid.getChildAt(0)));
		assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.iv_tag).getVisibility());
		for (String name : new String[] { "海洋之心", "暗夜黑" }) {
			View cell = cell(grid, name);
			assertEquals(View.VISIBLE, cell.findViewById(R.id.iv_new).getVisibility());
			assertTrue(((TextView) cell.findViewById(R.id.tv_size)).getText().toString().endsWith("K"));
			assertEquals(View.GONE, cell.findViewById(R.id.iv_tag).getVisibility());
		}
	}

	@Test
	public void tapDownloadsTapAgainPausesAndTheThirdResumesToAVerifiedPackage() throws Exception {
		MainActivity home = SkinDevice.openSettings();
		ChangeSkinActivity screen = skinScreen(home);
		GridView grid = screen.skinGrid;
		tap(grid, "海洋之心");
		TestApp.waitFor("some progress", () -> progress(grid, "海洋之心") > 0);
		tap(grid, "海洋之心");
		assertEquals(app.getString(R.string.change_skin_pause), size(grid, "海洋之心"));
		SkinInfo skin = skin(grid, "海洋之心");
		SkinDownloadInfo record = DownloadManager.getInstance(app).findInfo(skin.skinUrl);
		TestApp.waitFor("the download to stop", () -> record.state == DownloadState2.PAUSE);
		long stoppedAt = record.startTime;

		tap(grid, "海洋之心");
		TestApp.waitFor("the skin in use", () -> cell(grid, "海洋之心").findViewById(R.id.iv_tag).isShown());
		File kept = new File(record.filePath);
		// Resumed at stoppedAt: a whole second copy written there would not match the MD5 listed.
		assertTrue(stoppedAt > 0 && stoppedAt < kept.length());
		assertEquals(skin.skinMD5, md5(kept.toPath()));
		assertEquals(2, count("GET /MBMC/skins/2102.zip"));
		TestApp.waitFor("the download statistic", () -> count("skinId=2102&type=1") == 1);
		assertEquals(OCEAN_TITLE, colour(home.findViewById(R.id.titlebg).getBackground()));
	}

	@Test
	public void appliedSkinReskinsHomeAndTheDefaultBringsBackTheBundledLook() throws Exception {
		MainActivity home = SkinDevice.openSettings();
		View title = home.findViewById(R.id.titlebg);
		assertEquals(BUNDLED_TITLE, colour(title.getBackground()));
		stripRow("黑色").performClick();
		TestApp.waitFor("the black skin", () -> title.getBackground() instanceof BitmapDrawable);
		assertEquals(BLACK_TITLE, colour(title.getBackground()));
		assertEquals(0xFF757575, colour(((ImageView) home.findViewById(R.id.iv_favorite_one)).getDrawable()));
		assertEquals(0xFFFFFFFF, ((TextView) home.toolbarTextViews.get(0)).getCurrentTextColor());
		assertEquals("黑色", ((TextView) SkinRegistry.container.getChildAt(0)
				.findViewById(R.id.skinName)).getText().toString());
		assertTrue(stripRow("黑色").findViewById(R.id.skinstate).isShown());
		assertFalse(stripRow("经典").findViewById(R.id.skinstate).isShown());

		stripRow("经典").performClick();
		TestApp.idle();
		assertEquals(BUNDLED_TITLE, colour(title.getBackground()));
		assertEquals(0xFF000000, ((TextView) home.toolbarTextViews.get(0)).getCurrentTextColor());
		assertTrue(stripRow("经典").findViewById(R.id.skinstate).isShown());

		// Downloaded once: choosing it again unpacks the kept package.
		stripRow("黑色").performClick();
		TestApp.waitFor("the black skin again", () -> title.getBackground() instanceof BitmapDrawable);
		assertEquals(1, count("GET /MBMC/skins/2103.zip"));
	}

	@Test
	public void withoutNetworkTheScreenClosesOnOkAndOnMobileADownloadAsksFirst() throws Exception {
		MainActivity home = SkinDevice.openSettings();
		SkinDevice.network(-1);
		ChangeSkinActivity screen = (ChangeSkinActivity) SkinDevice.openSkinScreen(home).get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.change_skin_net_notcon_content),
				((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
		dialog.findViewById(R.id.btn_confirm).performClick();
		assertFalse(dialog.isShowing());
		assertTrue(screen.isFinishing());

		SkinDevice.network(ConnectivityManager.TYPE_MOBILE);
		GridView grid = skinScreen(home).skinGrid;
		tap(grid, "暗夜黑");
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.change_skin_wifi_notcon_content),
				((TextView) ask.findViewById(R.id.tv_content)).getText().toString());
		assertEquals(View.VISIBLE, ask.findViewById(R.id.btn_cancel).getVisibility());
		assertEquals(0, count("GET /MBMC/skins/2103.zip"));
		ask.findViewById(R.id.btn_confirm).performClick();
		TestApp.waitFor("the skin in use", () -> cell(grid, "暗夜黑").findViewById(R.id.iv_tag).isShown());
		assertEquals(1, count("GET /MBMC/skins/2103.zip"));
	}

	@Test
	public void packageNotMatchingItsMd5IsRefusedAndNothingIsKept() throws Exception {
		server.stop();
		start(serverWith("skin_list.properties", "2102.md5=0123456789abcdef0123456789abcdef\n"));
		MainActivity home = SkinDevice.openSettings();
		GridView grid = skinScreen(home).skinGrid;
		tap(grid, "海洋之心");
		String refused = app.getString(R.string.change_skin_download_skin_error);
		TestApp.waitFor("the refusal", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(cell(grid, "海洋之心").findViewById(R.id.iv_new).isShown());
		SkinDownloadInfo record = DownloadManager.getInstance(app).findInfo(skin(grid, "海洋之心").skinUrl);
		assertFalse(new File(record.filePath).exists());
		assertEquals(BUNDLED_TITLE, colour(home.findViewById(R.id.titlebg).getBackground()));
		assertNull(app.getSharedPreferences("default_shared", 0).getString("skin_id", null));
	}

	@Test
	public void reopenedScreenKeepsItsSkinsStatesAndAPackageGoneFromTheCardFailsToUnpack() throws Exception {
		MainActivity home = SkinDevice.openSettings();
		ActivityController<ChangeSkinActivity> first = SkinDevice.openSkinScreen(home);
		GridView grid = shown(first.get());
		tap(grid, "海洋之心");
		TestApp.waitFor("the skin in use", () -> cell(grid, "海洋之心").findViewById(R.id.iv_tag).isShown());
		String packagePath = DownloadManager.getInstance(app).findInfo(skin(grid, "海洋之心").skinUrl).filePath;
		first.pause().stop().destroy();
		TestApp.waitFor("the skins saved", () -> new SkinDao(app).loadSkins().size() == 2);

		GridView again = skinScreen(home).skinGrid;
		assertEquals("海洋之心", desc(again.getChildAt(0)));
		assertTrue(again.getChildAt(0).findViewById(R.id.iv_tag).isShown());
		assertFalse(cell(again, "经典").findViewById(R.id.iv_tag).isShown());
		assertTrue(cell(again, "暗夜黑").findViewById(R.id.iv_new).isShown());

		tap(again, "经典");
		assertEquals(BUNDLED_TITLE, colour(home.findViewById(R.id.titlebg).getBackground()));
		assertTrue(new File(packagePath).delete());
		tap(again, "海洋之心");
		String failed = app.getString(R.string.change_skin_unzip_skin_error);
		TestApp.waitFor("the unpack failure", () -> failed.equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(cell(again, "海洋之心").findViewById(R.id.iv_new).isShown());
		assertTrue(cell(again, "经典").findViewById(R.id.iv_tag).isShown());
	}

	@Test
	public void withoutTheServerTheStripKeepsItsListedSkinsAndTheScreenSaysItGotNone() throws Exception {
		SkinDevice.openSettings();
		SkinDevice.openSettings();
		assertEquals(1, count("skinupdatetime=20240415100000"));

		server.stop();
		MainActivity home = SkinDevice.openSettings();
		stripRow("海洋");
		stripRow("黑色");
		SkinDevice.openSkinScreen(home);
		String none = app.getString(R.string.change_skin_get_skin_error);
		TestApp.waitFor("the list failure", () -> none.equals(ShadowToast.getTextOfLatestToast()));
	}

	private void start(BankServer standIn) throws Exception {
		server = standIn;
		TestApp.pointAppAt(server);
		SkinDevice.freshProcess();
		SkinDevice.network(ConnectivityManager.TYPE_WIFI);
	}

	/** The skin screen opened from the settings panel, once it shows its list. */
	private static ChangeSkinActivity skinScreen(MainActivity home) throws Exception {
		ChangeSkinActivity screen = (ChangeSkinActivity) SkinDevice.openSkinScreen(home).get();
		shown(screen);
		return screen;
	}

	private static GridView shown(ChangeSkinActivity screen) {
		TestApp.waitFor("the skin list", () -> screen.skinGrid.isShown() && screen.skinGrid.getChildCount() == 3);
		return screen.skinGrid;
	}

	private static View cell(GridView grid, String desc) {
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (desc.equals(desc(grid.getChildAt(i)))) {
				return grid.getChildAt(i);
			}
		}
		throw new AssertionError("no skin " + desc);
	}

	private static String desc(View cell) {
		return ((TextView) cell.findViewById(R.id.tv_skin_desc)).getText().toString();
	}

	private static String size(GridView grid, String desc) {
		return ((TextView) cell(grid, desc).findViewById(R.id.tv_size)).getText().toString();
	}

	private static int progress(GridView grid, String desc) {
		return ((ProgressBar) cell(grid, desc).findViewById(R.id.pb_downloading)).getProgress();
	}

	private static SkinInfo skin(GridView grid, String desc) {
		int position = grid.getFirstVisiblePosition() + grid.indexOfChild(cell(grid, desc));
		return (SkinInfo) grid.getAdapter().getItem(position);
	}

	private static void tap(GridView grid, String desc) {
		View cell = cell(grid, desc);
		int position = grid.getFirstVisiblePosition() + grid.indexOfChild(cell);
		grid.performItemClick(cell, position, position);
		TestApp.idle();
	}

	private long count(String request) {
		return server.getLog().stream().filter(line -> line.contains(request)).count();
	}

	private static String md5(Path file) throws Exception {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(file))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

	/** The stand-in on a copy of its data with lines added to one file. */
	private static BankServer serverWith(String file, String lines) throws Exception {
		String data = new String(Files.readAllBytes(new File("stubs/data", file).toPath()), StandardCharsets.UTF_8);
		return TestApp.startServer(file, data + lines);
	}
}
