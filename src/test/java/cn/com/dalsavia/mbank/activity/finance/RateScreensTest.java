package cn.com.dalsavia.mbank.activity.finance;

import static org.junit.Assert.assertEquals;

import android.view.View;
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


/** The deposit and loan rate screens, opened from home's menu 22000. */
@RunWith(RobolectricTestRunner.class)
public class RateScreensTest {
	@Rule
	public final TestApp.StandInRule standIn = new TestApp.StandInRule();

	@Test
	public void depositAndLoanRateScreensShowTheServersRates() {
		MoneyAssistantActivity assistant = openAssistant();
		ListView menu = (ListView) assistant.findViewById(R.id.listView);
		assertEquals("[存款利率, 贷款利率]", rows(menu, R.id.online_request_group_text).toString());
		FinanceSaveRateActivity save = openDepositRates(assistant);
		assertEquals("自2024-03-01日起生效!", save.titleView.getText().toString());
		List<String> rates = rows(save.interestListView, R.id.item1, R.id.item2);
		assertEquals(8, rates.size());
		assertEquals("活期存款 0.2500%", rates.get(0));
		assertEquals("整存整取五年 2.7500%", rates.get(6));

		TestApp.clickRow(menu, 1);
		FinanceLoanRateActivity loan = TestApp.follow(assistant);
		TestApp.waitFor("the loan rates", () -> loan.listView.getAdapter().getCount() > 0);
		assertEquals("自2024-03-01日起生效!", loan.titleView.getText().toString());
		rates = rows(loan.listView, R.id.item1, R.id.item2);
		// the first page of the nine rates, eight a page as the screen asks
		assertEquals(8, rates.size());
		assertEquals("六个月以内(含) 4.3500%", rates.get(0));
		assertEquals("贴现 3.8000%", rates.get(7));
	}

	@Test
	public void aCurrencyWithoutRatesAlertsAndShowsNone() throws Exception {
		standIn.server.stop();
		standIn.server = TestApp.startServer("calc_deposit_rates.properties", standIn.server.readData("calc_deposit_rates.properties")
				.replaceAll("(?m)^01\\.rates=.*$", "01.rates="));
		TestApp.pointAppAt(standIn.server);
		FinanceSaveRateActivity save = openDepositRates(openAssistant());
		assertEquals("没有查询到利率.", TestApp.dialogMessage());
		assertEquals("[暂无!]", rows(save.interestListView, R.id.item1).toString());
	}

	private MoneyAssistantActivity openAssistant() {
		MainActivity home = TestApp.openHome();
		TestApp.tapMenu(home, "22000");
		return TestApp.follow(home);
	}

	private static FinanceSaveRateActivity openDepositRates(MoneyAssistantActivity assistant) {
		TestApp.clickRow((ListView) assistant.findViewById(R.id.listView), 0);
		FinanceSaveRateActivity save = TestApp.follow(assistant);
		TestApp.waitFor("the deposit rates", () -> save.titleBox.getVisibility() == View.VISIBLE);
		return save;
	}

	/** The texts of each row of a list, the given views joined by a space. */
	private static List<String> rows(ListView list, int... ids) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder text = new StringBuilder();
			for (int id : ids) {
				text.append(text.length() > 0 ? " " : "").append(((TextView) row.findViewById(id)).getText().toString().trim());
			}
			rows.add(text.toString());
		}
		return rows;
	}
}
