/*
 * Receives SafeNoticeLoader's result on the main thread: 1 shows the loaded notice, 2 shows a
 * load-failure text.
 */
package cn.com.dalsavia.mbank.activity;

import android.os.Handler;
import android.os.Message;

final class SafeNoticeHandler extends Handler {
	
	final SafeNoticeActivity activity;
	
	SafeNoticeHandler(SafeNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				activity.contentView.setText(activity.notice);
				String tag = activity.tag;
				
				break;
			case 2:
				tag = activity.tag;
				
				activity.contentView.setText("数据加载失败.....");
				break;
			default:
				break;
		}
			// Runs for every message code, including unknown ones, so the progress dialog closes
			// however loading ended.
			activity.dismissProgress();
	}
}
