/*
 * Shows a list of loan rates to pick from and hands the picked row back to the calling activity.
 * onCreate reads loadType and rateType from the launching intent and uses them to choose the title
 * and the source list. It fills a SimpleAdapter from the static commercialRates or fundRates lists
 * held by LoadHouseActivity. onItemClick returns the row position and rateType as an OK result and
 * closes the screen.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadRateListActivity extends YTActivity implements AdapterView.OnItemClickListener {

	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	ListView listView = null;
	/**
	 * Echoed back in the result; for loadType 3 it alone chooses between commercial (1) and fund
	 * (2) rates.
	 */
	int rateType = 0;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_rate_list);
		activity = this;
		MobileBankApplication.getInstance().activities.add(activity);
		Intent intent = this.getIntent();
		int loadType = intent.getIntExtra("loadType", 1);
		rateType = intent.getIntExtra("rateType", 0);

		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());

		// loadType takes precedence over rateType only through the order of the checks, so
		// loadType 1 with rateType 2 still gets the commercial title. If neither value is 1 or 2,
		// for example loadType 3 with rateType 0, no title is set and the list below stays empty.
		if (loadType == 1 || rateType == 1) {
			titleBar.setTitle("选择商业贷款利率");
		} else if (loadType == 2 || rateType == 2) {
			titleBar.setTitle("选择公积金贷款利率");
		}

		titleBar.setLeftBack("");
		titleBar.setRightText(null);
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = ((ListView) findViewById(R.id.listView));
		listView.setOnItemClickListener(this);

		List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
		if (loadType == 1) {
			// Each source entry is an Object array: element 1 is the text shown and element 0 is
			// kept under rate_index. Rows keep the source order.
			for (Object rate[] : (List<Object[]>) LoadHouseActivity.commercialRates) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("rate_index", rate[0]);
				map.put("rate_name", rate[1]);
				listItems.add(map);
			}
		} else if (loadType == 2) {
			for (Object rate[] : (List<Object[]>) LoadHouseActivity.fundRates) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("rate_index", rate[0]);
				map.put("rate_name", rate[1]);
				listItems.add(map);
			}
		} else if (loadType == 3) {
			if (rateType == 1) {
				for (Object rate[] : (List<Object[]>) LoadHouseActivity.commercialRates) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("rate_index", rate[0]);
					map.put("rate_name", rate[1]);
					listItems.add(map);
				}
			} else if (rateType == 2) {
				for (Object rate[] : (List<Object[]>) LoadHouseActivity.fundRates) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("rate_index", rate[0]);
					map.put("rate_name", rate[1]);
					listItems.add(map);
				}
			}
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(activity, listItems,
				R.layout.load_rate_list_item, new String[] { "rate_name" },
				new int[] { R.id.txtRateName });
		listView.setAdapter(simpleAdapter);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Because rows follow source order, position is also the index into commercialRates or
		// fundRates, and the caller can tell which list from the returned rateType.
		intent.putExtra("selectIndex", position);
		intent.putExtra("rateType", rateType);
		this.setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
