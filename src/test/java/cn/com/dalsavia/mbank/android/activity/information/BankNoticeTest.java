package cn.com.dalsavia.mbank.android.activity.information;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.activity.notice.BankNoticeDetailView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class BankNoticeTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Test
	public void announcementsPageThroughAndOneOpensSignedAndDated() throws Exception {
		BankNoticeInfomationListActivity list = openList("26000");
		TestApp.waitFor("the first page", () -> list.adapter.getCount() == 10);
		assertEquals("系统升级公告", title(list, 0));
		ListAdapter rows = list.listView.getAdapter();
		((ViewGroup) rows.getView(rows.getCount() - 1, null, list.listView)).getChildAt(0).performClick();
		TestApp.waitFor("the second page", () -> list.adapter.getCount() == 12);
		assertEquals("节假日营业安排", title(list, 11));
		assertEquals("0", list.loadStatus);
		assertTrue(standIn.server.getLog().stream().anyMatch(l -> l.contains("action=act0092&") && l.contains("pageNo=2")));

		TestApp.clickRow(list.listView, 1);
		BankNoticeDetailView detail = TestApp.follow(list);
		TestApp.waitFor("the notice", () -> text(detail, R.id.notice_detail_content).length() > 0);
		assertEquals("系统升级公告", text(detail, R.id.notice_detail_title));
		assertEquals("发布日期: 2026-12-12", text(detail, R.id.notice_detail_date));
		assertEquals("本行将于12月20日凌晨进行系统升级。\n升级期间手机银行暂停服务。", text(detail, R.id.notice_detail_content).trim());
		assertEquals("示范金融集团", text(detail, R.id.detailInscribleBankName));
		assertEquals("2026年12月12日", text(detail, R.id.detailInscribleDate));
		assertTrue(standIn.server.getLog().stream().anyMatch(l -> l.contains("action=act009&") && l.endsWith("infoId=N01")));

		standIn.restart("services_notices.txt", "act0092|N01|20261212|系统升级公告|示范金融集团于2026年12月12日升级。\n");
		BankNoticeInfomationListActivity one = openList("26000");
		TestApp.waitFor("the notice list", () -> one.adapter.getCount() == 1);
		TestApp.clickRow(one.listView, 1);
		BankNoticeDetailView signed = TestApp.follow(one);
		TestApp.waitFor("the notice", () -> text(signed, R.id.notice_detail_content).length() > 0);
		assertEquals("示范金融集团于2026年12月12日升级。", text(signed, R.id.notice_detail_content).trim());
	}

	@Test
	public void promotionsAndProductsListTheirOwnNotices() {
		BankNoticeInfomationListActivity promotions = openList("24000");
		TestApp.waitFor("the promotions", () -> promotions.adapter.getCount() == 3);
		assertEquals("信用卡刷卡抽大奖", title(promotions, 0));
		TestApp.clickRow(promotions.listView, 2);
		BankNoticeDetailView detail = TestApp.follow(promotions);
		TestApp.waitFor("the promotion", () -> text(detail, R.id.notice_detail_content).length() > 0);
		assertEquals("手机银行转账免费", text(detail, R.id.notice_detail_title));
		assertEquals("2026年11月15日", text(detail, R.id.detailInscribleDate));

		BankNoticeInfomationListActivity products = openList("25000");
		TestApp.waitFor("the products", () -> products.adapter.getCount() == 2);
		assertEquals("稳盈理财第12期", title(products, 0));
		assertEquals("0", products.loadStatus);
	}

	@Test
	public void emptyListSaysNoData() throws Exception {
		standIn.server.stop();
		standIn.server = TestApp.startServer("services_notices.txt", "act0072|A01|20261201|只有活动|活动内容\n");
		TestApp.pointAppAt(standIn.server);
		BankNoticeInfomationListActivity list = openList("26000");
		TestApp.waitFor("the answer", () -> TestApp.dialogMessage() != null);
		assertEquals("无相关数据", TestApp.dialogMessage());
		assertEquals(0, list.adapter.getCount());
		assertEquals("0", list.loadStatus);
	}

	@Test
	public void unreachableServerSaysLoadingFailed() {
		standIn.server.stop();
		BankNoticeInfomationListActivity list = openList("25000");
		TestApp.waitFor("the failure", () -> TestApp.dialogMessage() != null);
		assertEquals("数据加载失败，请重新加载", TestApp.dialogMessage());
		assertEquals(0, list.adapter.getCount());
	}

	private static BankNoticeInfomationListActivity openList(String menuId) {
		cn.com.dalsavia.mbank.MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, menuId);
		return TestApp.follow(home);
	}

	private static String title(BankNoticeInfomationListActivity list, int index) {
		View row = list.listView.getAdapter().getView(index + 1, null, list.listView);
		return ((TextView) row.findViewById(R.id.bank_noticeTitleListView)).getText().toString();
	}

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
