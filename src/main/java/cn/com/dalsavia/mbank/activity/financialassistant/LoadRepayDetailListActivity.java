/*
 * Shows the repayment schedule as a table. A header row of column titles goes first, then one row
 * per record in the static LoadHouseActivity.repaySchedule list. Each row's interest, principal,
 * total and remaining principal are rounded to two decimals and comma-formatted, then bound to
 * five text views by RepaymentListAdapter.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.location.CommonUtil;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadRepayDetailListActivity extends YTActivity {

	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	ListView listView = null;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the rate list layout, which supplies the title container and the ListView looked
		// up below.
		setContentView(R.layout.load_rate_list);
		activity = this;
		MobileBankApplication.getInstance().activities.add(activity);

		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());

		titleBar.setTitle("还款详细");

		titleBar.setLeftBack("");
		titleBar.setRightText(null);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = ((ListView) findViewById(R.id.listView));

		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();

		Map<String, Object> map = null;
		map = new HashMap<String, Object>();
		map.put("number", "期次");
		map.put("strCHLixi", "偿还利息");
		map.put("strCHBenJin", "偿还本金");
		map.put("strCHBenXi", "偿还本息");
		map.put("strSYBenJin", "剩余本金");
		listItems.add(map);
		// The schedule comes from a static field, so LoadHouseActivity must fill it before this
		// screen opens; when the CommonUtil.isListNotEmpty check fails, the table shows only the
		// header row.
		ArrayList<RepaymentRecord> records = LoadHouseActivity.repaySchedule;
		if (CommonUtil.isListNotEmpty(records)) {
			for (int i = 0; i < records.size(); i++) {
				map = new HashMap<String, Object>();
				// Each amount becomes a String by concatenation with an empty string before
				// rounding, since the CommonUtil helpers take text.
				String strLX = CommonUtil.roundToTwoDecimals(""
						+ records.get(i).getRepaidInterest());
				String strBJ = CommonUtil.roundToTwoDecimals(""
						+ records.get(i).getRepaidPrincipal());
				String strBX = CommonUtil.roundToTwoDecimals(""
						+ records.get(i).getRepaidTotal());
				String strSY = CommonUtil.roundToTwoDecimals(""
						+ records.get(i).getRemainingPrincipal());

				map.put("number", records.get(i).getNumber());
				map.put("strCHLixi", CommonUtil.addCommas(strLX));
				map.put("strCHBenJin", CommonUtil.addCommas(strBJ));
				map.put("strCHBenXi", CommonUtil.addCommas(strBX));
				map.put("strSYBenJin", CommonUtil.addCommas(strSY));
				listItems.add(map);
			}
		}

		// The key and view arrays pair up by position: number goes to the index column and the
		// four amounts go to textView1 through textView4 in column order.
		RepaymentListAdapter repaymentListAdapter = new RepaymentListAdapter(
				activity, listItems, new String[] { "number", "strCHLixi",
						"strCHBenJin", "strCHBenXi", "strSYBenJin" },
				new int[] { R.id.repayment_list_indextxt, R.id.textView1,
						R.id.textView2, R.id.textView3, R.id.textView4 });
		listView.setAdapter(repaymentListAdapter);
	}

}
