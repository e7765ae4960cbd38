package cn.com.brinevik.mbank.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.MainActivity;

import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The date and time pickers, in the dialog of the branch booking screen (their one user; no
 * calculator screen has them), reached from home's branch menu.
 */
@RunWith(RobolectricTestRunner.class)
public class DateTimePickerTest {
	private static final String[] MONTHS = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月" };
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();
	private Dialog dialog;

	@Test
	public void dayAndHourStepWithinTheBookingWindow() {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		openPickers();
		// the window: from today (tomorrow once today's last hour has passed) to six days on
		Calendar first = Calendar.getInstance();
		first.add(Calendar.DATE, hour > 14 ? 1 : 0);
		// a typed day past the month's end is refused from the start, before any month or year step
		((TextView) dialog.findViewById(R.id.date_display)).setText("45");
		assertEquals(MONTHS[first.get(Calendar.MONTH)], text(R.id.month_display));
		Calendar last = Calendar.getInstance();
		last.add(Calendar.DATE, 6);
		press(R.id.date_plus, 10);
		assertShows(last);
		press(R.id.date_minus, 10);
		assertShows(first);
		press(R.id.hour_plus, 10);
		assertEquals("16时", text(R.id.hour_display));
		press(R.id.hour_minus, 10);
		// the earliest hour: two hours from now, or 9 before 8 o'clock and for later days
		assertEquals((hour <= 7 || hour > 14 ? 9 : hour + 2) + "时", text(R.id.hour_display));
		press(R.id.month_plus, 1);
		press(R.id.month_minus, 1);
		press(R.id.year_plus, 1);
		press(R.id.year_minus, 1);
		assertShows(first);
	}

	@Test
	public void withAWiderWindowMonthAndYearStepAndTheDayKeepsItsText() {
		openPickers();
		CustomDatePicker picker = (CustomDatePicker) dialog.findViewById(R.id.node_reserve_datepicker);
		Calendar expected = (Calendar) picker.getCalendar().clone();
		Calendar min = (Calendar) expected.clone();
		min.add(Calendar.YEAR, -2);
		Calendar max = (Calendar) expected.clone();
		max.add(Calendar.YEAR, 2);
		picker.setMinDate(min.getTime());
		picker.setMaxDate(max.getTime());
		press(R.id.month_plus, 1);
		expected.add(Calendar.MONTH, 1);
		assertShows(expected);
		press(R.id.date_minus, 1);
		expected.add(Calendar.DATE, -1);
		assertShows(expected);
		press(R.id.year_plus, 1);
		expected.add(Calendar.YEAR, 1);
		assertShows(expected);
		((TextView) dialog.findViewById(R.id.date_display)).setText("15");
		press(R.id.date_minus, 1);
		expected.set(Calendar.DAY_OF_MONTH, 14);
		assertShows(expected);
		press(R.id.year_minus, 2);
		expected.add(Calendar.YEAR, -2);
		assertShows(expected);
		// a month step out of the window is undone and the 31st stays the 31st
		Calendar last = Calendar.getInstance();
		last.set(2030, Calendar.OCTOBER, 31);
		picker.setCalendar(last);
		picker.setMinDate(last.getTime());
		picker.setMaxDate(last.getTime());
		press(R.id.month_plus, 1);
		assertEquals(31, picker.getCalendar().get(Calendar.DAY_OF_MONTH));
		press(R.id.month_minus, 1);
		assertEquals(31, picker.getCalendar().get(Calendar.DAY_OF_MONTH));
	}

	/** Home, logged in, the branch menu, a branch's booking button, the booking day field. */
	private void openPickers() {
		MainActivity home = TestApp.openHome();
		TestApp.login(home, "13800005678", "abc123");
		shadowOf(home).clearNextStartedActivities();
		TestApp.tapMenu(home, "28000");
		Activity list = TestApp.follow(home);
		TestApp.waitFor("the branches", () -> ((ListView) list.findViewById(R.id.node_listview)).getAdapter().getCount() > 1);
		TestApp.clickRow((ListView) list.findViewById(R.id.node_listview), 1);
		Activity detail = TestApp.follow(list);
		detail.findViewById(R.id.btn_node_reserve).performClick();
		TestApp.waitFor("the booking screen", () -> shadowOf(detail).peekNextStartedActivity() != null);
		TestApp.follow(detail).findViewById(R.id.reserve_time_date).performClick();
		dialog = ShadowDialog.getLatestDialog();
	}

	private void press(int button, int times) {
		for (int i = 0; i < times; i++) {
			dialog.findViewById(button).performClick();
		}
		TestApp.idle();
	}

	private void assertShows(Calendar date) {
		assertEquals(String.valueOf(date.get(Calendar.YEAR)), text(R.id.year_display));
		assertEquals(MONTHS[date.get(Calendar.MONTH)], text(R.id.month_display));
		assertEquals(date.get(Calendar.DAY_OF_MONTH) + "日", text(R.id.date_display));
	}

	private String text(int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
