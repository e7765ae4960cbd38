package cn.com.dalsavia.mbank.android.activity.mobilebank;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class CardMenuTest {
	private static final String ACCOUNT = "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity";
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Test
	public void creditCardGroupListsItsItemsAndOpensThem() {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "36000");
		MobileGroup group = TestApp.follow(home);
		ListView rows = (ListView) group.findViewById(R.id.listview_second_group);
		assertEquals(2, rows.getAdapter().getCount());
		assertEquals("在线申请", ((TextView) rows.getAdapter().getView(1, null, rows)
				.findViewById(R.id.second_group_name)).getText().toString());

		TestApp.clickRow(rows, 1);
		OnLineRequestActivity online = TestApp.follow(group);
		ListView requests = (ListView) online.findViewById(R.id.listview_second_group);
		assertEquals(2, requests.getAdapter().getCount());
		TestApp.clickRow(requests, 1);
		Intent progress = shadowOf(online).getNextStartedActivity();
		assertEquals(ACCOUNT, progress.getComponent().getClassName());
		assertEquals(ApiUrls.pp040062Url, progress.getStringExtra("action_url"));
	}

	@Test
	public void cardFamilyShowsItsFacesAndOpensItsPages() {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "18007");
		OnLineRequestActivity online = TestApp.follow(home);
		TestApp.clickRow((ListView) online.findViewById(R.id.listview_second_group), 0);
		ChildOnlineRequest cards = TestApp.follow(online);
		ListView families = (ListView) cards.findViewById(R.id.gallery_listView);
		AdapterView<?> faces = (AdapterView<?>) cards.findViewById(R.id.gallery_flow);
		assertEquals(7, families.getAdapter().getCount());
		assertEquals(8, faces.getAdapter().getCount());

		TestApp.clickRow(families, 1);
		CardDetailActivity detail = TestApp.follow(cards);
		assertEquals(4, ((AdapterView<?>) detail.findViewById(R.id.gallery_flow1)).getAdapter().getCount());
		assertEquals(detail.getString(R.string.meicard).replace('：', ':'),
				((TextView) detail.findViewById(R.id.carddetail_txtView)).getText().toString());
		detail.findViewById(R.id.btn_mycard).performClick();
		Intent page = shadowOf(detail).getNextStartedActivity();
		assertEquals(ACCOUNT, page.getComponent().getClassName());
		assertEquals(ApiUrls.publicCreditUrl.replace("@CardType", "魅卡普卡|魅卡金卡|魅卡经典白金卡|魅卡至尊白金卡"),
				page.getStringExtra("action_url"));

		TestApp.clickRow(faces, 7);
		CardDetailActivity merchantCards = TestApp.follow(cards);
		assertEquals(2, ((AdapterView<?>) merchantCards.findViewById(R.id.gallery_flow1)).getAdapter().getCount());
		merchantCards.findViewById(R.id.btn_recommend).performClick();
		assertEquals(ApiUrls.publicCreditAltUrl.replace("@CardType", "商赢通金卡|商赢家金卡"),
				shadowOf(merchantCards).getNextStartedActivity().getStringExtra("action_url"));
	}

	@Test
	public void itemNeedingLoginOpensLoginFirstAndTheAccountPageOnceLoggedIn() {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "36000");
		MobileGroup group = TestApp.follow(home);
		ListView rows = (ListView) group.findViewById(R.id.listview_second_group);
		TestApp.clickRow(rows, 0);
		Intent login = shadowOf(group).getNextStartedActivity();
		assertEquals("cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity",
				login.getComponent().getClassName());
		assertEquals("36001", ((MenuItemBean) login.getSerializableExtra("bean")).getId());

		TestApp.login(home, "13800005678", "abc123");
		// login returns on the first dialog, the progress one included
		TestApp.waitFor("the login", () -> SessionState.getInstance().isInitialized());
		TestApp.clickRow(rows, 0);
		Intent bill = shadowOf(group).getNextStartedActivity();
		assertEquals(ACCOUNT, bill.getComponent().getClassName());
		assertEquals("/forward/PP360001.do", ((MenuItemBean) bill.getSerializableExtra("bean")).getPath());
	}
}
