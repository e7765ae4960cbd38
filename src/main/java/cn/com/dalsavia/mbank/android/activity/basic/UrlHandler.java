/*
 * Opens the activity's downloadUrl in whichever app handles a VIEW intent for it, each time any
 * message reaches this handler; the message contents are ignored.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

final class UrlHandler extends Handler {
	final UpdateActivity activity;

	UrlHandler(UpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Uri uri = Uri.parse(activity.downloadUrl);
		Intent intent = new Intent("android.intent.action.VIEW", uri);
		activity.startActivity(intent);
	}
}
