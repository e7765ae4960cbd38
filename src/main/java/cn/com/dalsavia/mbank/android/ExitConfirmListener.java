/*
 * Handles the confirm button of the exit dialog. It starts the session-destroy request on a new
 * thread, waits 300 ms, deletes the WebView databases, clears the session, asks the application to
 * exit, and then kills its own process.
 */
package cn.com.dalsavia.mbank.android;

import android.content.DialogInterface;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.android.bean.SessionState;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
	
	final BaseActivity activity;
	
	ExitConfirmListener(BaseActivity baseactivity){
		this.activity = baseactivity;
	}
	
	/**
	 * 确认退出
	 */
   public final void onClick(DialogInterface dialog, int which) {
		
		// Session交换
		Thread objThread = new Thread(activity.postTask);
		objThread.start();
		
		try {
			// The request thread is not joined, so a request slower than 300 ms is cut off when
			// the process is killed below.
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// 清除webview缓存
		activity.deleteDatabase("webview.db");
		activity.deleteDatabase("webviewCache.db");

		SessionState.getInstance().clear();
		
		MobileBankApplication.getInstance().exitApp();
		
		// Kill the process
		android.os.Process.killProcess(android.os.Process.myPid());
		System.gc();
		System.exit(0);
		
	}

}
