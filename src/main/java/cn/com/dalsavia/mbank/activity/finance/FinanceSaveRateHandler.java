/*
 * Turns result codes posted to the main thread into screen updates for the deposit rate page.
 * Codes 1 and 2 come from CurrencyLoadThread after the currency list loads or fails to load. Code
 * 3 rebuilds the rate list and title from the current currency, and code 4 shows a no-rates alert.
 * Whatever the code, the title bar is then shown and the loading indicator closed.
 */
package cn.com.dalsavia.mbank.activity.finance;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.listview.ListViewUtil;

final class FinanceSaveRateHandler extends Handler {
	/**
	 * parentActivity
	 */
	final FinanceSaveRateActivity activity;

	FinanceSaveRateHandler(FinanceSaveRateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		String content = activity.className;
		switch (msg.what) {
		case 1:
			content = activity.className;
			activity.titleBox.setVisibility(View.VISIBLE);
			activity.titleView.setText(activity.currencyItem.second);

			// The spinner adapter is built here from the currencies list that CurrencyLoadThread
			// filled before posting code 1.
			activity.currencyAdapter = new ArrayAdapter<>(activity,
					android.R.layout.simple_spinner_item,activity.currencies);
			activity.currencyAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			activity.currencyAdapter.notifyDataSetChanged(); // 通知适配器刷新.
			// A fresh RateAdapter reads the activity's type and rate lists whenever rows are
			// drawn, so it is created only after those lists are filled.
			activity.interestAdapter = new RateAdapter(activity,activity.activity,(byte) 0);
			activity.interestListView.setAdapter(activity.interestAdapter);
			activity.interestAdapter.notifyDataSetChanged(); // 通知适配器刷新
			ListViewUtil.setListViewHeight(activity.interestListView);
			break;
		case 2:
			content = activity.className;
			activity.titleBox.setVisibility(View.VISIBLE);
			activity.titleView.setText(activity.getResources().getString(R.string.no_data));
			// On failure the currency picker and the rate area are both hidden, so only the
			// no-data title stays on screen.
			activity.spinnerLayout.setVisibility(View.GONE);
			activity.contentBox.setVisibility(View.GONE);
			break;
		case 3:
			content = activity.className;
			activity.titleView.setText(activity.currencyItem.second);
			activity.interestAdapter = new RateAdapter(activity,activity.activity,(byte) 0);
			activity.interestListView.setAdapter(activity.interestAdapter);
			activity.interestAdapter.notifyDataSetChanged(); // 通知适配器刷新
			ListViewUtil.setListViewHeight(activity.interestListView);
			activity.titleBox.setVisibility(View.VISIBLE);
			break;
		case 4:
			DialogUtils.showAlert(activity.activity, "没有查询到利率.");
			break;
		default:
			break;
		}

		// These two calls run for every code, unknown ones included, so each message ends the
		// loading state.
		activity.contentTitleLayout.setVisibility(View.VISIBLE);
		activity.dismissLoading();
	}

}
