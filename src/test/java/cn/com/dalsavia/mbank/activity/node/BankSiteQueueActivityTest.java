package cn.com.dalsavia.mbank.activity.node;

import static cn.com.dalsavia.mbank.activity.node.NodeSteps.choose;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.column;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.confirm;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.openDetail;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.openList;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.settle;
import static cn.com.dalsavia.mbank.activity.node.NodeSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Taking a queue number at a branch, and the numbers kept under "我的服务". */
@RunWith(RobolectricTestRunner.class)
public class BankSiteQueueActivityTest {
	/** A quick teller and a long queue, so that a refresh finds fewer people waiting. */
	private static final String QUICK_QUEUE = "callSeconds=1\nticketsPerDay=5\nslotCapacity=20\nnumbersPerBooking=2\n"
			+ "110101001.01=900\n110101001.02=2\n110101001.09=900\n";
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Test
	public void aNumberComesWithItsWaitingCountIsKeptUnderMyServicesAndRefreshes() throws Exception {
		standIn.restart("nodes_queue.properties", QUICK_QUEUE);
		BankSiteListActivity list = openList("13800005678");
		BankSiteQueueActivity queue = openQueue(list, 1);
		assertEquals("东城支行", text(queue, R.id.reserve_bank_name));
		ListView services = (ListView) queue.findViewById(R.id.queue_listview);
		assertEquals(Arrays.asList("个人现金业务", "个人非现金业务", "贵宾理财"), column(services, R.id.queue_type));
		assertEquals(Arrays.asList("", "", "VIP"), column(services, R.id.queue_vip));

		TestApp.clickRow(services, 0);
		settle();
		BankSiteQueueDetailsActivity ticket = TestApp.follow(queue);
		assertEquals(Arrays.asList("东城支行", "个人现金业务", "A901"),
				Arrays.asList(text(ticket, R.id.orgName), text(ticket, R.id.orgType), text(ticket, R.id.queueNum)));
		int waiting = Integer.parseInt(text(ticket, R.id.waitNum));
		assertTrue(waiting > 800);
		Thread.sleep(3100);
		ticket.findViewById(R.id.title_bar_right_button).performClick();
		settle();
		assertTrue(text(ticket, R.id.waitNum), Integer.parseInt(text(ticket, R.id.waitNum).replace(" 人", "")) <= waiting - 2);

		TestApp.clickRow(services, 2);
		settle();
		AlertDialog cards = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("6230580000007654321", cards.getListView().getAdapter().getItem(1));
		choose(1);
		BankSiteQueueDetailsActivity vip = TestApp.follow(queue);
		assertEquals(Arrays.asList("贵宾理财", "V901"), Arrays.asList(text(vip, R.id.orgType), text(vip, R.id.queueNum)));

		list.findViewById(R.id.title_bar_right_button).performClick();
		MyServerListActivity mine = TestApp.follow(list);
		settle();
		ListView numbers = (ListView) mine.findViewById(R.id.listView_queue);
		assertEquals(Arrays.asList("A901", "V901"), column(numbers, R.id.queue_no_value));
		assertEquals(Arrays.asList("排队中", "排队中"), column(numbers, R.id.queue_status));
		assertEquals(text(ticket, R.id.dtPrintTime), column(numbers, R.id.queue_date).get(0));
		TestApp.clickRow(numbers, 0);
		BankSiteQueueDetailsActivity kept = TestApp.follow(mine);
		assertEquals(text(ticket, R.id.dtPrintTime), text(kept, R.id.dtPrintTime));
		kept.findViewById(R.id.title_bar_right_button).performClick();
		settle();
		assertTrue(text(kept, R.id.waitNum), text(kept, R.id.waitNum).matches("\\d+ 人"));

		// the 2 people of this queue have been called by now: a new number waits for nobody
		TestApp.clickRow(services, 1);
		settle();
		assertEquals("0", text(TestApp.follow(queue), R.id.waitNum));
	}

	@Test
	public void withoutLoginTakingANumberAsksForLoginFirst() {
		BankSiteQueueActivity queue = openQueue(openList(null), 1);
		TestApp.clickRow((ListView) queue.findViewById(R.id.queue_listview), 0);
		ShadowActivity.IntentForResult login = shadowOf(queue).getNextStartedActivityForResult();
		assertEquals(100, login.requestCode);
		assertEquals("cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity", login.intent.getComponent().getClassName());
		assertEquals("client", login.intent.getStringExtra("flag"));

		// a VIP service chosen before login asks for the card once logged in
		TestApp.clickRow((ListView) queue.findViewById(R.id.queue_listview), 2);
		login = shadowOf(queue).getNextStartedActivityForResult();
		Activity form = TestApp.follow(queue);
		TestApp.signIn(form, "13800005678");
		TestApp.waitFor("the login", form::isFinishing);
		shadowOf(queue).receiveResult(login.intent, shadowOf(form).getResultCode(), null);
		settle();
		AlertDialog cards = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("6230580000007654321", cards.getListView().getAdapter().getItem(1));
	}

	@Test
	public void numbersAreRefusedWithoutAVipCardOrPastTheDailyLimit() throws Exception {
		standIn.restart("nodes_cards.json", "{\"13800005678\":[{\"ACCT_NO\":\"6230580000009999999\","
				+ "\"ACCT_OPEN_SBRCH\":\"110101001\",\"ACCT_ALIAS\":\"\",\"ACCT_NAME\":\"\",\"ACCT_OPEN_BRCH\":\"\",\"ACCT_SORT\":\"1\",\"ACCT_TYPE\":\"DEBIT\"}]}");
		BankSiteQueueActivity queue = openQueue(openList("13800005678"), 1);
		ListView services = (ListView) queue.findViewById(R.id.queue_listview);
		TestApp.clickRow(services, 2);
		settle();
		assertEquals("您没有贵宾卡号", TestApp.dialogMessage());
		confirm();
		for (int i = 1; i <= 5; i++) {
			TestApp.clickRow(services, 1);
			settle();
			assertEquals("B00" + (2 + i), text(TestApp.follow(queue), R.id.queueNum));
		}
		TestApp.clickRow(services, 0);
		settle();
		assertEquals("超出手机银行网点排号次数限制，请您直接到网点排号办理业务", TestApp.dialogMessage());
	}

	@Test
	public void aBranchWithoutMobileQueueingSaysSoAndCloses() {
		BankSiteQueueActivity queue = openQueue(openList(null), 2);
		assertEquals("东四支行", text(queue, R.id.reserve_bank_name));
		assertEquals("该网点暂未开通手机排号", TestApp.dialogMessage());
		confirm();
		assertTrue(queue.isFinishing());
	}

	/** The queue screen of the branch in that row of the nearby list, its services loaded. */
	private static BankSiteQueueActivity openQueue(BankSiteListActivity list, int row) {
		BankSiteMessageActivity detail = openDetail(list, row);
		detail.findViewById(R.id.immediate_paihao).performClick();
		BankSiteQueueActivity queue = TestApp.follow(detail);
		settle();
		return queue;
	}
}
