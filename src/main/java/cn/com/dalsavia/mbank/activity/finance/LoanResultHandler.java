/*
 * Runs on the thread that created it and applies LoanLoadThread's result to
 * FinanceLoanRateActivity. Every message makes the title views visible and dismisses the loading
 * indicator. Message 1 also shows the content, builds a new adapter over loanRates.getData(), and
 * writes an effective-date line from loanRates.getTitle().
 */
package cn.com.dalsavia.mbank.activity.finance;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.listview.ListViewUtil;

import java.util.List;

final class LoanResultHandler extends Handler {

	LoanResultHandler(FinanceLoanRateActivity activity) {
		super();
		this.activity = activity;
	}

	final FinanceLoanRateActivity activity;

	@Override
	public final void handleMessage(Message message) {
		String tag;
		String effectiveText;
		List list;
		String emptyTag = activity.className;
		(new StringBuilder(String.valueOf("\u8D37\u6B3E\u5229\u7387"))).append("\u6CA1\u67E5\u5230\u6570\u636E.")
				.toString();
		// 0 is View.VISIBLE; the title area is shown for every message, failures included.
		activity.titleView.setVisibility(0);
		activity.titleBox.setVisibility(0);
		switch (message.what) {
		case 1:
			tag = activity.className;
			(new StringBuilder(String.valueOf("\u8D37\u6B3E\u5229\u7387"))).append(",\u52A0\u8F7D\u6210\u529F\u3002")
					.toString();
			activity.contentScroll.setVisibility(0);
			list = activity.loanRates.getData();
			tag = activity.className;
			(new StringBuilder(String.valueOf("\u8D37\u6B3E\u5229\u7387"))).append(list).toString();
			// A new adapter is built over the response list instead of filling the activity's
			// rateItems list.
			activity.adapter = new SimpleAdapter(activity, list,
					R.layout.finance_list_view_item, new String[] { "item1",
							"item2" }, new int[] { R.id.item1, R.id.item2 });
			effectiveText = (new StringBuilder("\u81EA")).append(activity.loanRates.getTitle()).append("\u65E5\u8D77\u751F\u6548!")
					.toString();
			activity.titleView.setText(effectiveText);
			// listView is looked up again before the new adapter is attached.
			activity.listView = (ListView) activity.findViewById(R.id.listView);
			activity.listView.setAdapter(activity.adapter);
			activity.adapter.notifyDataSetChanged();
			// The height is recalculated only after the new adapter and its data are in place.
			ListViewUtil.setListViewHeight(activity.listView);
			break;
		case 2:
			tag = activity.className;
			(new StringBuilder(String.valueOf("\u8D37\u6B3E\u5229\u7387"))).append(",\u52A0\u8F7D\u5931\u8D25\u3002")
					.toString();
		}
		// The loading indicator is dismissed for any message value, including ones other than 1
		// and 2.
		activity.dismissLoading();
	}

}
