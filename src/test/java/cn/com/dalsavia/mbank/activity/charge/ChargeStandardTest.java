package cn.com.dalsavia.mbank.activity.charge;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.TestApp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The charge standards, opened from home's menu 32000: the first list, the second, a detail. */
@RunWith(RobolectricTestRunner.class)
public class ChargeStandardTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Test
	public void firstListSecondListAndDetail() {
		ChargeStandardView first = openFirstList();
		assertEquals("[个人账户服务, 银行卡服务, 电子银行服务]", rows(first.listView).toString());
		ChargeStandardMenu2Activity second = openSecondList(first, 0);
		assertEquals("[开户与销户, 账户管理, 存款证明]", rows(second.listView).toString());
		ChargeDetailView detail = openDetail(second, 1);
		assertEquals("账户管理", ((TextView) detail.findViewById(R.id.title_bar_title_textview)).getText().toString());
		ExpandableListView groups = detail.expandListView;
		assertEquals(2, detail.adapter.getGroupCount());
		List<String> entries = new ArrayList<String>();
		for (int g = 0; g < detail.adapter.getGroupCount(); g++) {
			assertEquals(true, groups.isGroupExpanded(g));
			View group = detail.adapter.getGroupView(g, true, null, groups);
			View child = detail.adapter.getChildView(g, 0, true, null, groups);
			entries.add(((TextView) group.findViewById(R.id.title)).getText() + ":"
					+ ((TextView) child.findViewById(R.id.contentView)).getText());
		}
		assertEquals("[小额账户管理费:免收, 对账单补打:每份5元]", entries.toString());
	}

	@Test
	public void aQueryThatFindsNothingSaysSo() {
		ChargeStandardView first = openFirstList();
		ChargeStandardMenu2Activity second = openSecondList(first, 2);
		assertEquals("查询不到数据。", TestApp.dialogMessage());
		assertEquals(View.VISIBLE, second.emptyText.getVisibility());
		assertEquals(View.GONE, second.listView.getVisibility());
		ChargeDetailView detail = openDetail(openSecondList(first, 0), 2);
		assertEquals("查询不到数据。", TestApp.dialogMessage());
		assertEquals(View.VISIBLE, detail.emptyText.getVisibility());
	}

	private ChargeStandardView openFirstList() {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "32000");
		ChargeStandardView first = TestApp.follow(home);
		TestApp.waitFor("the charge menu", () -> first.listView.getAdapter().getCount() > 0 && !first.items.isEmpty());
		return first;
	}

	private static ChargeStandardMenu2Activity openSecondList(ChargeStandardView first, int row) {
		TestApp.clickRow(first.listView, row);
		ChargeStandardMenu2Activity second = TestApp.follow(first);
		TestApp.waitFor("the second list", () -> second.emptyText.getVisibility() == View.VISIBLE
				|| second.listView.getAdapter().getCount() > 0);
		return second;
	}

	private static ChargeDetailView openDetail(ChargeStandardMenu2Activity second, int row) {
		TestApp.clickRow(second.listView, row);
		ChargeDetailView detail = TestApp.follow(second);
		TestApp.waitFor("the detail", () -> detail.emptyText.getVisibility() == View.VISIBLE
				|| detail.adapter.getGroupCount() > 0 && detail.expandListView.isGroupExpanded(0));
		return detail;
	}

	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.content_view)).getText().toString());
		}
		return rows;
	}
}
