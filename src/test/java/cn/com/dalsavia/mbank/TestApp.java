package cn.com.dalsavia.mbank;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.activity.basic.SettingIPActivity;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.apache.http.impl.client.AbstractHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.BankServer;
import standin.StandIn;

/**
 * Drives the app the way its user does, for the tests: the stand-in server on a free port, the
 * server address set on SettingIPActivity, home opened with the welcome screen's Intent, menu
 * items tapped, and the screens the app starts built from the Intents it fires.
 */
public final class TestApp {
	private TestApp() {
	}

	/** Refuses only the JVM's exit, so a test sees the app reach its System.exit. */
	public static final class NoExit extends SecurityManager {
		@Override
		public void checkPermission(java.security.Permission perm) {
			if (perm.getName().startsWith("exitVM")) {
				throw new SecurityException("exit");
			}
		}
	}

	/**
	 * The stand-in for each test, the app pointed at it, stopped after:
	 * {@code @Rule public final TestApp.StandInRule standIn = new TestApp.StandInRule();}
	 */
	public static final class StandInRule extends org.junit.rules.ExternalResource {
		public BankServer server;

		@Override
		protected void before() throws Throwable {
			server = startServer();
			pointAppAt(server);
		}

		@Override
		protected void after() {
			server.stop();
		}

		/** A new stand-in on its data with one file replaced, the app pointed at it. */
		public void restart(String file, String content) throws IOException {
			server.stop();
			server = startServer(file, content);
			pointAppAt(server);
		}
	}

	/** Starts the stand-in on its own data (stubs/data). */
	public static BankServer startServer() throws IOException {
		return StandIn.start();
	}

	/** Starts the stand-in on a copy of its data with one file replaced. */
	public static BankServer startServer(String file, String content) throws IOException {
		Path dir = Files.createTempDirectory("standin");
		Path data = new File("stubs/data").toPath();
		try (java.util.stream.Stream<Path> files = Files.walk(data)) {
			for (Path f : (Iterable<Path>) files::iterator) {
				if (!f.equals(data)) {
					Files.copy(f, dir.resolve(data.relativize(f).toString()));
				}
			}
		}
		Files.write(dir.resolve(file), content.getBytes(StandardCharsets.UTF_8));
		return StandIn.start(dir.toFile());
	}

	/**
	 * A fresh start of the process: the statics a new process would not have are cleared (the
	 * sandbox keeps them from test to test).
	 */
	public static void newProcess() {
		// The app's crash handler ends the process; a background thread that fails after its test
		// has ended must not end the test JVM with it.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> error.printStackTrace());
		SessionState.getInstance().clear();
		YTActivity.initialized = false;
		cn.com.dalsavia.mbank.android.BaseActivity.httpClient = null;
		AppConfig.lastLongitude = 0;
		try {
			// the Bluetooth adapter the app looked up belongs to the last test's process
			java.lang.reflect.Field adapter = cn.com.dalsavia.mbank.alrivan.BluetoothHelper.class.getDeclaredField("adapter");
			adapter.setAccessible(true);
			adapter.set(null, null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		((AbstractHttpClient) ApiUrls.getHttpClient()).getCookieStore().clear();
	}

	/** Points the app at the stand-in on SettingIPActivity, as its user would, and saves. */
	public static SettingIPActivity pointAppAt(BankServer server) {
		newProcess();
		SettingIPActivity settings = Robolectric.buildActivity(SettingIPActivity.class).setup().get();
		setText(settings, R.id.txtIP, "127.0.0.1");
		setText(settings, R.id.txtPort, String.valueOf(server.getPort()));
		setText(settings, R.id.txtServerName, BankServer.MBMC);
		((CheckBox) settings.findViewById(R.id.chkSSL)).setChecked(false);
		setText(settings, R.id.txt_common_IP, "127.0.0.1");
		setText(settings, R.id.txt_common_Port, String.valueOf(server.getPort()));
		setText(settings, R.id.txt_common_ServerName, BankServer.NET);
		((CheckBox) settings.findViewById(R.id.ch_common_SSL)).setChecked(false);
		settings.findViewById(R.id.btn_common_Save).performClick();
		idle();
		return settings;
	}

	/** Opens home with the Intent the welcome screen fires. */
	public static MainActivity openHome() {
		Intent intent = new Intent();
		intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.MainActivity");
		intent.putExtra("isFirst", "FirstEntry");
		MainActivity home = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		idle();
		return home;
	}

	/** Taps the home grid item with the given menu id, on whichever page holds it. */
	public static void tapMenu(MainActivity home, String menuId) {
		for (int page = 2; page <= 4; page++) {
			GridView grid = gridOf(home, page);
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if (menuId.equals(((MenuItemBean) grid.getAdapter().getItem(i)).getId())) {
					home.contentPager.setCurrentItem(page);
					View row = grid.getAdapter().getView(i, null, grid);
					grid.performItemClick(row, i, i);
					idle();
					return;
				}
			}
		}
		throw new AssertionError("no menu item " + menuId + " on home");
	}

	private static Object findPage(MainActivity home, int page) {
		return page == 2 ? home.mbankPage : page == 3 ? home.investPage : home.lifeServicePage;
	}

	private static GridView gridOf(MainActivity home, int page) {
		View view = (View) findPage(home, page);
		int id = page == 2 ? R.id.mbank_gridView : page == 3 ? R.id.invest_gridView : R.id.lifeservice_gridView;
		return (GridView) view.findViewById(id);
	}

	/** Builds the activity that {@code from} started last, from the Intent it fired. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started by " + from.getClass().getSimpleName(), next);
		return (T) start(next);
	}

	/** Builds the activity an Intent names, through create, start and resume. */
	public static Activity start(Intent intent) {
		return controller(intent).get();
	}

	/** As follow, keeping the activity's controller to take it through its later states. */
	public static <T extends Activity> org.robolectric.android.controller.ActivityController<T> followController(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started by " + from.getClass().getSimpleName(), next);
		return controller(next);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> org.robolectric.android.controller.ActivityController<T> controller(Intent intent) {
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
			idle();
			return controller;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Taps a PassGuard field, types the text on the secure keyboard that opens (lower-case
	 * letters and digits), and closes the keyboard with its done key.
	 */
	public static void typeSecure(Activity activity, View field, String text) {
		long now = android.os.SystemClock.uptimeMillis();
		field.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
		field.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		idle();
		View decor = activity.getWindow().getDecorView();
		for (char c : text.toCharArray()) {
			View key = decor.findViewWithTag(String.valueOf(c));
			assertNotNull("no key " + c + " on the secure keyboard", key);
			key.performClick();
		}
		decor.findViewWithTag("done").performClick();
		idle();
	}

	/**
	 * Logs in on home's login form as its user does: the login icon opens the panel, phone,
	 * password typed on the secure
	 * keyboard, the login button; waits for the reply.
	 */
	public static void login(MainActivity home, String phone, String password) {
		home.findViewById(R.id.btn_login).performClick();
		home.findViewById(R.id.et_phoneNum).requestFocus();
		setText(home, R.id.et_phoneNum, phone);
		typeSecure(home, home.findViewById(R.id.et_password), password);
		reportFocus(home);
		home.findViewById(R.id.login_btn).performClick();
		waitFor("the login reply", () -> SessionState.getInstance().isInitialized() || dialogMessage() != null
				|| shadowOf(home).peekNextStartedActivity() != null);
	}

	/** On a login screen: types the phone and the password "abc123" and taps login. */
	public static void signIn(Activity login, String phone) {
		setText(login, R.id.et_phoneNum, phone);
		typeSecure(login, login.findViewById(R.id.et_password), "abc123");
		reportFocus(login);
		login.findViewById(R.id.login_btn).performClick();
	}

	/** Robolectric's activity reports only a focus it was told of: tell it the window's. */
	public static void reportFocus(Activity activity) {
		shadowOf(activity).setCurrentFocus(activity.getWindow().getDecorView().findFocus());
	}

	/** Taps the map just above the bottom of the overlay's marker. */
	public static void tapMarker(MapView mapView, ItemizedOverlay<?> overlay, int index) {
		Point p = mapView.getProjection().toPixels(overlay.getItem(index).getPoint(), null);
		long now = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, p.x, p.y - 4, 0));
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, p.x, p.y - 4, 0));
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background requests finish), or fails. */
	public static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			idle();
			if (condition.getAsBoolean()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The message of the alert shown last (not a progress spinner), or null. */
	public static String dialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog instanceof AlertDialog && !(dialog instanceof android.app.ProgressDialog) && dialog.isShowing()) {
			TextView message = (TextView) dialog.findViewById(android.R.id.message);
			return message == null ? null : message.getText().toString();
		}
		return null;
	}

	public static void setText(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	public static void clickRow(AdapterView<?> list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, list.getAdapter().getItemId(position));
		idle();
	}
}
