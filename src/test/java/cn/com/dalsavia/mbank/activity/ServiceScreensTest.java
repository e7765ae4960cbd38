package cn.com.dalsavia.mbank.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity;
import cn.com.dalsavia.mbank.android.activity.account.SysClientJsImpl;
import cn.com.dalsavia.mbank.android.activity.mobilebank.OnLineRequestActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class ServiceScreensTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Test
	public void safetyNoticeShowsTheServersContent() throws Exception {
		SafeNoticeActivity notice = openSafetyNotice();
		TestApp.waitFor("the notice", () -> notice.notice != null);
		assertEquals(standIn.server.readData("services_safe_notice.txt").trim(), notice.contentView.getText().toString());
		assertTrue(standIn.server.getLog().stream().anyMatch(l -> l.contains("action=act047&")));
		notice.findViewById(R.id.title_bar_left_button).performClick();
		assertTrue(notice.isFinishing());
	}

	@Test
	public void emptySafetyNoticeSaysLoadingFailed() throws Exception {
		standIn.server.stop();
		standIn.server = TestApp.startServer("services_safe_notice.txt", "");
		TestApp.pointAppAt(standIn.server);
		SafeNoticeActivity notice = openSafetyNotice();
		TestApp.waitFor("the answer", () -> notice.contentView.getText().length() > 0);
		assertEquals("数据加载失败.....", notice.contentView.getText().toString());
	}

	@Test
	public void accountPageOpensTheDonationScreen() {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "18007");
		OnLineRequestActivity online = TestApp.follow(home);
		TestApp.clickRow((ListView) online.findViewById(R.id.listview_second_group), 1);
		MBAccountActivity page = TestApp.follow(online);
		SysClientJsImpl.getInstance().showPublicGoodDonation();
		assertTrue(page.isFinishing());
		PublicGoodDonationActivity donation = TestApp.follow(page);
		assertEquals("公益捐款", ((TextView) donation.findViewById(R.id.title_bar_title_textview)).getText().toString());
		donation.findViewById(R.id.title_bar_left_button).performClick();
		assertTrue(donation.isFinishing());
	}

	private static SafeNoticeActivity openSafetyNotice() {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "31000");
		return TestApp.follow(home);
	}
}
