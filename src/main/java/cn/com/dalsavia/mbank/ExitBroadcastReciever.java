package cn.com.dalsavia.mbank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.utils.NotificationHelper;

/**
 * 后台运行超时退出: fired by the alarm YTActivity arms when the app has stayed in the background
 * for 10 minutes. Ends the app as the exit dialog does.
 */
public class ExitBroadcastReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationHelper.getInstance(context).cancelNotification();
		SessionState.getInstance().clear();
		MobileBankApplication.getInstance().exitApp();
	}
}
