package cn.com.dalsavia.mbank.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 皮肤修改广播接收器: re-applies the skins the screen registered.
 */
final class SkinReceiver extends BroadcastReceiver {
	final YTActivity activity;

	SkinReceiver(YTActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.restoreSkins();
	}
}
