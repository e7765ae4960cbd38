package cn.com.brinevik.mbank.util;

import android.app.AlertDialog;

final class SessionTimeoutRunnable implements Runnable {

	final SessionTools sessionTools;

	SessionTimeoutRunnable(SessionTools sessionTools) {
		this.sessionTools = sessionTools;
	}

	public final void run() {
		sessionTools.dialogBuilder = new AlertDialog.Builder(
				sessionTools.context);
		sessionTools.dialogBuilder.setMessage("当前连接Session已经失效,请重新登录");
		sessionTools.dialogBuilder.setCancelable(false);
		sessionTools.dialogBuilder.setPositiveButton("确定",
				new SessionTimeoutClickListener(this));
		DialogTools.showDialog(sessionTools.dialogBuilder);
	}

}
