/*
 * Handles code 0, which the load task sends when a page parses to no notices. On the first page it
 * empties the adapter and hides the list; it ignores other codes.
 */
package cn.com.dalsavia.mbank.android.activity.information;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class NoticeHandler  extends Handler {
	final BankNoticeInfomationListActivity activity;
	
	NoticeHandler(BankNoticeInfomationListActivity activity) {
		this.activity = activity;
	}
	
	
	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			if (activity.pageNo == 1) {
				activity.adapter.clear();
				activity.adapter.notifyDataSetChanged();
				activity.listView.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}
}
