package cn.com.brinevik.mbank.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

/** The title bar, the bottom bar and the A-Z side bar as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class BarsTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();
	private MainActivity home;

	@Before
	public void setUp() throws Exception {
		home = TestApp.openHome();
	}

	private Activity openAddMenu() {
		ViewGroup grid = (ViewGroup) home.findViewById(R.id.favorite_gridView);
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
		View add = grid.getChildAt(grid.getChildCount() - 1);
		float x = add.getLeft() + add.getWidth() / 2f;
		float y = add.getTop() + add.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		TestApp.idle();
		return TestApp.follow(home);
	}

	@Test
	public void titleBarShowsItsTextsAndItsButtonsActForTheScreen() {
		Activity addMenu = openAddMenu();
		assertEquals("添加常用", ((TextView) addMenu.findViewById(R.id.title_bar_title_textview)).getText().toString());
		Button save = (Button) addMenu.findViewById(R.id.title_bar_right_button);
		assertEquals("保  存  ", save.getText().toString());
		save.performClick();
		assertEquals(2, shadowOf(addMenu).getResultCode());
		assertTrue(addMenu.isFinishing());

		Activity again = openAddMenu();
		again.findViewById(R.id.title_bar_left_button).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void bottomBarTabsRecordTheTabAndReturnHome() {
		TestApp.tapMenu(home, "31000");
		Activity notice = TestApp.follow(home);
		notice.findViewById(R.id.iv_invest_three).performClick();
		assertEquals(3, MobileBankApplication.getBottomIndex());
		assertTrue(notice.isFinishing());
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(home);
		assertEquals(3, ((ViewPager) home.findViewById(R.id.layout_main_content_viewPgaer)).getCurrentItem());
	}

	@Test
	public void sideBarReportsTheLetterTouchedAIncluded() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		AzSideBar bar = new AzSideBar(activity);
		activity.setContentView(bar, new FrameLayout.LayoutParams(40, 260));
		bar.layout(0, 0, 40, 260);
		List<String> letters = new ArrayList<String>();
		bar.setLetterListener(letters::add);
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 5, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20, 255, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 20, 255, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 15, 0));
		assertEquals("[A, Z, B]", letters.toString());
	}
}
