package cn.com.brinevik.mbank.util;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;

final class SessionTimeoutClickListener implements
		android.content.DialogInterface.OnClickListener {

	final SessionTimeoutRunnable timeoutRunnable;

	SessionTimeoutClickListener(SessionTimeoutRunnable timeoutRunnable) {
		this.timeoutRunnable = timeoutRunnable;
	}

	public final void onClick(DialogInterface dialog, int which) {
		SessionState.getInstance().clear();
		Intent intent = new Intent();
		intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
		intent.putExtra("action_url", AppConfig.sessionTimeoutUrl);
		intent.putExtra("flag", "sessionTimeOut");
		timeoutRunnable.sessionTools.activity.startActivityForResult(intent, 0);
	}

}
