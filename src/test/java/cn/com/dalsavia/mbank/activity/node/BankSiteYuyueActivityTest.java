package cn.com.dalsavia.mbank.activity.node;

import static cn.com.dalsavia.mbank.activity.node.NodeSteps.column;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.confirm;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.openDetail;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.openList;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.settle;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Booking a visit to a branch, the bookings under "我的服务", a booking turned into a queue number. */
@RunWith(RobolectricTestRunner.class)
public class BankSiteYuyueActivityTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Test
	public void aBookedSlotGetsACheckCodeShowsUnderMyServicesAndTurnsIntoAQueueNumber() throws Exception {
		BankSiteListActivity list = openList("13800005678");
		BankSiteYuyueActivity book = openBooking(openDetail(list, 1));
		assertEquals(Arrays.asList("东城支行", "0人"), Arrays.asList(text(book, R.id.reserve_bank_name), text(book, R.id.reserve_count)));
		String code = bookNextDay(book);
		assertEquals("1人", text(book, R.id.reserve_count));
		String day = text(book, R.id.reserve_time_date).replace("/", "-");

		MyServerListActivity mine = openMyBookings(list);
		ListView bookings = (ListView) mine.findViewById(R.id.listView_yuyue);
		int row = column(bookings, R.id.yuyue_pass).indexOf(code);
		assertEquals(Arrays.asList("东城支行", "已受理", "预约排号", day + " 09:00"), Arrays.asList(column(bookings, R.id.yuyue_orgName).get(row),
				column(bookings, R.id.yuyue_status).get(row), column(bookings, R.id.yuyue_type).get(row), column(bookings, R.id.yuyue_date).get(row)));
		TestApp.clickRow(bookings, row);
		BankSiteYuyueDetailActivity booking = TestApp.follow(mine);
		settle();
		assertEquals(Arrays.asList(code, day + " 09:00", "1"),
				Arrays.asList(text(booking, R.id.tvReservePsw), text(booking, R.id.tvReserveTime), text(booking, R.id.tvReserveCount)));

		assertEquals("A007", arriveAndTakeNumber(booking, 0));
		assertEquals(View.VISIBLE, booking.findViewById(R.id.llYourQueueNum).getVisibility());
		assertEquals("已换号", text(booking, R.id.tvReserveType));
		mine.findViewById(R.id.tv_yuyue_click).performClick();
		settle();
		assertEquals("已换号", column(bookings, R.id.yuyue_status).get(row));
	}

	@Test
	public void aSlotIsBookedOnceAndABookingGivesNoMoreNumbersThanAllowed() throws Exception {
		standIn.restart("nodes_queue.properties",
				"callSeconds=120\nticketsPerDay=5\nslotCapacity=20\nnumbersPerBooking=1\n110101001.01=6\n110101001.09=1\n");
		BankSiteListActivity list = openList("13800005678");
		BankSiteYuyueActivity book = openBooking(openDetail(list, 1));
		bookNextDay(book);
		book.findViewById(R.id.btn_node_reserve_submit).performClick();
		settle();
		assertEquals("您已预约该时段", TestApp.dialogMessage());

		MyServerListActivity mine = openMyBookings(list);
		TestApp.clickRow((ListView) mine.findViewById(R.id.listView_yuyue), 1);
		BankSiteYuyueDetailActivity booking = TestApp.follow(mine);
		settle();
		assertEquals("V002", arriveAndTakeNumber(booking, 2));
		booking.findViewById(R.id.btnSubmitArrive).performClick();
		settle();
		assertEquals("不允许换号", TestApp.dialogMessage());
	}

	@Test
	public void cancellingALargeCashBookingRemovesIt() {
		MyServerListActivity mine = openMyBookings(openList("13800005678"));
		ListView bookings = (ListView) mine.findViewById(R.id.listView_yuyue);
		assertEquals(Arrays.asList("大额预约取现"), column(bookings, R.id.yuyue_type));
		assertEquals(Arrays.asList("待受理"), column(bookings, R.id.yuyue_status));
		TestApp.clickRow(bookings, 0);
		assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_pop_menu).getVisibility());
		assertEquals(View.VISIBLE, mine.findViewById(R.id.btn_edit).getVisibility());
		mine.findViewById(R.id.btn_undo).performClick();
		settle();
		assertEquals("撤销成功", TestApp.dialogMessage());
		confirm();
		assertEquals("您还没有预约信息", TestApp.dialogMessage());
	}

	@Test
	public void aCancellingTheServerRefusesIsReportedAsFailed() throws Exception {
		MyServerListActivity mine = openMyBookings(openList("13800005678"));
		TestApp.clickRow((ListView) mine.findViewById(R.id.listView_yuyue), 0);
		// a restarted server has no session for the user and refuses the cancel
		standIn.restart("nodes_queue.properties", standIn.server.readData("nodes_queue.properties"));
		mine.findViewById(R.id.btn_undo).performClick();
		settle();
		assertEquals("撤销失败", TestApp.dialogMessage());
	}

	@Test
	public void withoutLoginBookingAndMyBookingsAskForLoginAndABranchWithoutBookingsSaysSo() {
		BankSiteListActivity list = openList(null);
		BankSiteMessageActivity west = openDetail(list, 5);
		assertEquals("西单支行", text(west, R.id.node_name_text));
		west.findViewById(R.id.btn_node_reserve).performClick();
		settle();
		assertEquals("该网点暂不提供预约服务", TestApp.dialogMessage());

		BankSiteYuyueActivity book = openBooking(openDetail(list, 1));
		book.findViewById(R.id.btn_node_reserve_submit).performClick();
		Intent login = shadowOf(book).getNextStartedActivity();
		assertEquals("cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity", login.getComponent().getClassName());
		assertEquals("yuyue", login.getStringExtra("flag"));

		list.findViewById(R.id.title_bar_right_button).performClick();
		MyServerListActivity mine = TestApp.follow(list);
		settle();
		assertEquals("没有网点排号信息！", text(mine, R.id.empty_message));
		mine.findViewById(R.id.tv_yuyue_click).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(mine).getNextStartedActivityForResult();
		assertEquals(100, asked.requestCode);
		assertEquals("client", asked.intent.getStringExtra("flag"));
	}

	private static BankSiteYuyueActivity openBooking(BankSiteMessageActivity detail) {
		detail.findViewById(R.id.btn_node_reserve).performClick();
		settle();
		return TestApp.follow(detail);
	}

	/** Picks the day after the one offered (its first hour) on the picker, books it; the check code. */
	private static String bookNextDay(BankSiteYuyueActivity book) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
		Calendar next = Calendar.getInstance();
		next.setTime(format.parse(text(book, R.id.reserve_time_date)));
		next.add(Calendar.DATE, 1);
		book.findViewById(R.id.reserve_time).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.date_plus).performClick();
		confirm();
		assertEquals(Arrays.asList(format.format(next.getTime()), "9:00", "0人"),
				Arrays.asList(text(book, R.id.reserve_time_date), text(book, R.id.reserve_time_time), text(book, R.id.reserve_count)));
		book.findViewById(R.id.btn_node_reserve_submit).performClick();
		settle();
		String message = TestApp.dialogMessage();
		assertTrue(message, message.matches("预约成功，预约号：\\d{6}"));
		return message.substring(message.indexOf('：') + 1);
	}

	private static MyServerListActivity openMyBookings(BankSiteListActivity list) {
		list.findViewById(R.id.title_bar_right_button).performClick();
		MyServerListActivity mine = TestApp.follow(list);
		settle();
		mine.findViewById(R.id.tv_yuyue_click).performClick();
		settle();
		return mine;
	}

	/** "我已到达网点", then the service in that row; the queue number the booking screen shows. */
	private static String arriveAndTakeNumber(BankSiteYuyueDetailActivity booking, int row) {
		booking.findViewById(R.id.btnSubmitArrive).performClick();
		settle();
		Intent request = shadowOf(booking).getNextStartedActivityForResult().intent;
		BankSiteYuyueChangeNumActivity change = TestApp.follow(booking);
		settle();
		ListView services = (ListView) change.findViewById(R.id.queue_listview);
		assertEquals(Arrays.asList("个人现金业务", "个人非现金业务", "贵宾理财"), column(services, R.id.queue_type));
		TestApp.clickRow(services, row);
		settle();
		if ("VIP".equals(column(services, R.id.queue_vip).get(row))) {
			NodeSteps.choose(0);
		}
		shadowOf(booking).receiveResult(request, shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
		return text(booking, R.id.tvQueueNums);
	}
}
