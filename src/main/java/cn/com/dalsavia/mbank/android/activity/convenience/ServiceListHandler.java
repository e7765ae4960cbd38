/*
 * Handles the load task's no-data message 0 on the UI thread. On the first page it empties the
 * adapter, hides listView and shows a "no data" dialog. On later pages, and for any other code, it
 * does nothing, so items already shown stay.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ServiceListHandler extends Handler {
	
	final FinancialServiceListActivity activity;

	ServiceListHandler(FinancialServiceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			if (activity.pageIndex == 1) {
				activity.adapter.clear();
				activity.adapter.notifyDataSetChanged();

				activity.listView.setVisibility(View.GONE);

				activity.showMessageDialog("无相关数据");
			}
			break;
		}
		default: {
			break;
		}
		}
	}
}
