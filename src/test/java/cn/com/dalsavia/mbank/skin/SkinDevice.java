package cn.com.dalsavia.mbank.skin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.utils.image.ImageLoader;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The phone the skin and image tests run on: a fresh process with its SD card in, the network it
 * is on, and the way its user reaches the skins (home's settings panel and its skin row).
 */
public final class SkinDevice {
	private SkinDevice() {
	}

	/**
	 * A fresh start with the SD card mounted: the skin, download and image singletons the sandbox
	 * keeps from test to test are dropped, and the Application starts again to find its cache.
	 */
	public static void freshProcess() throws Exception {
		for (Class<?> c : new Class<?>[] { AppConfig.class, SkinManager.class, DownloadManager.class,
				DatabaseManager.class, com.a.a.b.f_2.class }) {
			set(c, "instance", null);
		}
		set(DownloadManager.class, "appContext", null);
		SkinRegistry.busy = false;
		SkinRegistry.container = null;
		SkinRegistry.skins = null;
		SkinRegistry.currentView = null;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RuntimeEnvironment.getApplication().onCreate();
		freshImageLoader();
	}

	/** The image loader as a new process makes it, listing the files on the card's cache. */
	public static void freshImageLoader() throws Exception {
		set(ImageLoader.class, "instance", new ImageLoader());
	}

	/** The network the phone is on: ConnectivityManager.TYPE_WIFI, TYPE_MOBILE, or -1 for none. */
	public static void network(int type) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
	}

	/** Opens home and its settings panel, and waits for the skin row's strip to list the skins. */
	public static MainActivity openSettings() {
		MainActivity home = TestApp.openHome();
		home.findViewById(R.id.btn_setting).performClick();
		TestApp.waitFor("the skin strip", () -> SkinRegistry.container != null
				&& SkinRegistry.container.getChildCount() == 3);
		return home;
	}

	/** Taps the settings panel's skin row and builds the screen it opens. */
	public static <T extends Activity> ActivityController<T> openSkinScreen(MainActivity home) throws Exception {
		ListView list = (ListView) home.findViewById(R.id.listView_setting);
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			if (((TextView) row.findViewById(R.id.txtView)).getText().toString().contains("皮肤")) {
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(row, position, position);
				return TestApp.followController(home);
			}
		}
		throw new AssertionError("no skin row in the settings panel");
	}

	/** The strip's row of the skin of that name. */
	public static SkinView stripRow(String name) {
		for (int i = 0; i < SkinRegistry.container.getChildCount(); i++) {
			SkinView row = (SkinView) SkinRegistry.container.getChildAt(i);
			if (((TextView) row.findViewById(R.id.skinName)).getText().toString().equals(name)) {
				return row;
			}
		}
		throw new AssertionError("no skin " + name + " on the strip");
	}

	/** The colour a plain drawable shows: a bitmap's middle pixel, a shape's fill. */
	public static int colour(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			android.graphics.Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
		}
		return ((GradientDrawable) drawable).getColor().getDefaultColor();
	}

	private static void set(Class<?> type, String field, Object value) throws Exception {
		Field f = type.getDeclaredField(field);
		f.setAccessible(true);
		f.set(null, value);
	}
}
