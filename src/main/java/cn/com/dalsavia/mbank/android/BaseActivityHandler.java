/*
 * Opens the activity's updateUrl with whatever app handles ACTION_VIEW for that URI. The message
 * contents are ignored, so any message triggers it.
 */
package cn.com.dalsavia.mbank.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class BaseActivityHandler extends Handler {
	
	final BaseActivity activity;
	
	BaseActivityHandler(BaseActivity baseactivity){
		super();
		this.activity = baseactivity;
	}
	
    public final void handleMessage(Message msg) {
		Uri uri = Uri.parse(activity.updateUrl);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		activity.startActivity(it);
	}

}
