package cn.com.dalsavia.mbank.utils.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.skin.SkinDevice;
import cn.com.dalsavia.mbank.skin.SkinRegistry;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	// The thumbnails' sizes: the host decodes a downloaded image's size, not its pixels.
	private static final String OCEAN = "12x16";
	private static final String BLACK = "15x20";

	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Before
	public void setUp() throws Exception {
		SkinDevice.freshProcess();
		SkinDevice.network(ConnectivityManager.TYPE_WIFI);
	}

	@Test
	public void thumbnailIsFetchedOnceShownAndThenReadFromTheDiskCache() throws Exception {
		MainActivity home = SkinDevice.openSettings();
		ImageView ocean = (ImageView) SkinDevice.stripRow("海洋").findViewById(R.id.skinImg);
		ImageView black = (ImageView) SkinDevice.stripRow("黑色").findViewById(R.id.skinImg);
		TestApp.waitFor("the thumbnails", () -> OCEAN.equals(shown(ocean)) && BLACK.equals(shown(black)));
		assertTrue(new File(cache(), "2102.png").isFile());

		GridView grid = (GridView) SkinDevice.openSkinScreen(home).get().findViewById(R.id.gv_change_skin);
		TestApp.waitFor("the skin screen's thumbnails", () -> grid.getChildCount() == 3 && new HashSet<String>(
				Arrays.asList(shown(thumbnail(grid, 1)), shown(thumbnail(grid, 2)))).equals(new HashSet<String>(
				Arrays.asList(OCEAN, BLACK))));
		assertEquals(1, count("GET /MBMC/skins/2102.png"));
		assertEquals(1, count("GET /MBMC/skins/2103.png"));
	}

	@Test
	public void diskCacheOverItsLimitDropsTheOldestDownTo150() throws Exception {
		// one skin on offer, so one image is downloaded and cached
		standIn.restart("skin_list.properties", "skins=2102\n2102.name=海洋\n2102.desc=海洋之心\n"
				+ "2102.updateTime=20240301090000\nrate=1024\n");
		File cache = cache();
		cache.mkdirs();
		long now = System.currentTimeMillis();
		for (int i = 0; i < 200; i++) {
			File old = new File(cache, String.format("old%03d.png", i));
			old.createNewFile();
			old.setLastModified(now - (300 - i) * 60000L);
		}
		SkinDevice.freshImageLoader();

		TestApp.openHome().findViewById(R.id.btn_setting).performClick();
		TestApp.waitFor("the skin strip", () -> SkinRegistry.container != null && SkinRegistry.container.getChildCount() == 2);
		ImageView ocean = (ImageView) SkinDevice.stripRow("海洋").findViewById(R.id.skinImg);
		TestApp.waitFor("the thumbnail", () -> OCEAN.equals(shown(ocean)));
		// 201 files trim to 150: the 51 oldest go
		String[] left = cache.list();
		assertEquals(150, left.length);
		assertFalse(new File(cache, "old050.png").exists());
		assertTrue(new File(cache, "old051.png").exists());
		assertTrue(Arrays.asList(left).containsAll(Arrays.asList("2102.png", "old199.png")));
	}

	private static File cache() {
		return new File(Environment.getExternalStorageDirectory(), "CACHE_PIC");
	}

	private static ImageView thumbnail(GridView grid, int position) {
		return (ImageView) grid.getChildAt(position).findViewById(R.id.iv_skin);
	}

	/** The size of the loaded image the view shows, or null. */
	private static String shown(ImageView view) {
		if (!(view.getDrawable() instanceof BitmapDrawable)) {
			return null;
		}
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	private long count(String request) {
		return standIn.server.getLog().stream().filter(line -> line.contains(request)).count();
	}
}
