package cn.com.brinevik.mbank.util;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.dalsavia.mbank.android.bean.SessionState;

final class SessionTimeoutClickListener implements
		android.content.DialogInterface.OnClickListener {

	final SessionTimeoutRunnable timeoutRunnable;

	SessionTimeoutClickListener(SessionTimeoutRunnable timeoutRunnable) {
		this.timeoutRunnable = timeoutRunnable;
	}

	public final void onClick(DialogInterface dialog, int which) {
		SessionState.getInstance().clear();
		Intent intent = new Intent();
		timeoutRunnable.sessionTools.activity.startActivityForResult(intent, 0);
	}

}
