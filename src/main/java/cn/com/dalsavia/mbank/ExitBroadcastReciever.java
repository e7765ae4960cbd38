package cn.com.dalsavia.mbank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.utils.NotificationHelper;

/**
 * 后台运行超时退出: fired by the alarm YTActivity arms when the app has stayed in the background
 * for 10 minutes. Ends the app as the exit dialog does: the server's session is ended and the
 * webview databases are deleted first.
 */
public class ExitBroadcastReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationHelper.getInstance(context).cancelNotification();
		// Session交换, off the main thread as the exit dialog does it, with the same 300 ms start
		new Thread(new Runnable() {
			public void run() {
				XmlFetcher.postWithSession(ApiUrls.buildServerUrl(ApiUrls.destroySessionUrl));
			}
		}).start();
		try {
			Thread.sleep(300);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// 清除webview缓存
		context.deleteDatabase("webview.db");
		context.deleteDatabase("webviewCache.db");
		SessionState.getInstance().clear();
		MobileBankApplication.getInstance().exitApp();
	}
}
