/*
 * Handler that closes its activity's loading dialog whatever the message's code or payload.
 */
package cn.com.dalsavia.mbank.activity;

import android.os.Handler;
import android.os.Message;

final class YTActivityHandler extends Handler {
	
	final YTActivity activity;

	YTActivityHandler(YTActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.dismissLoading();
	}

}
