package cn.dalsavia.passguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The PassGuard secure password field of home's login form and its secure keyboard. */
@RunWith(RobolectricTestRunner.class)
public class PassGuardEditTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();
	private MainActivity home;
	private PassGuardEdit field;

	@Before
	public void setUp() throws Exception {
		home = TestApp.openHome();
		home.findViewById(R.id.btn_login).performClick();
		field = (PassGuardEdit) home.findViewById(R.id.et_password);
	}

	@Test
	public void touchShowsKeyboardThatTypesMaskedAllowedCharsAndHides() {
		touch();
		assertNotNull("no secure keyboard", key("done"));
		assertNull("no symbol keys", key("!"));
		for (char c : "abcdefghij0123456789xyz".toCharArray()) {
			key(String.valueOf(c)).performClick();
		}
		assertEquals("********************", field.getText().toString());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestApp.idle();
		assertNull(key("done"));

		touch();
		assertNotNull(key("done"));
		home.findViewById(R.id.et_phoneNum).requestFocus();
		TestApp.idle();
		assertNull(key("done"));

		field.setPresetText("1234567890123456");
		String first = field.getEncryptedPassword();
		field.setPresetText("6543210987654321");
		String second = field.getEncryptedPassword();
		assertEquals(128, Base64.decode(first, Base64.DEFAULT).length);
		assertNotEquals(first, second);
	}

	/** Shift gives capitals, delete takes the last character, the key order changes each time. */
	@Test
	public void keysShiftDeleteAndShuffle() {
		touch();
		List<String> order = keyOrder();
		for (String k : new String[] { "shift", "a", "shift", "b", "1", "2", "3", "delete" }) {
			key(k).performClick();
		}
		assertEquals("****", field.getText().toString());
		assertFalse("4 characters don't match [0-9a-zA-Z]{6,20}", field.isKeyboardShowing());
		key("4").performClick();
		key("5").performClick();
		assertTrue(field.isKeyboardShowing());
		key("done").performClick();
		TestApp.idle();
		touch();
		assertNotEquals(order, keyOrder());
	}

	private void touch() {
		long now = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		TestApp.idle();
	}

	private View key(String tag) {
		return home.getWindow().getDecorView().findViewWithTag(tag);
	}

	/** The character keys in the order the keyboard shows them. */
	private List<String> keyOrder() {
		List<String> order = new ArrayList<String>();
		collect((ViewGroup) key("done").getParent().getParent(), order);
		return order;
	}

	private static void collect(ViewGroup group, List<String> order) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof ViewGroup && !(child instanceof SoundButton)) {
				collect((ViewGroup) child, order);
			} else if (child.getTag() instanceof String && ((String) child.getTag()).length() == 1) {
				order.add((String) child.getTag());
			}
		}
	}
}
