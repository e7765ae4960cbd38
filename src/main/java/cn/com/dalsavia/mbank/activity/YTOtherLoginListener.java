/*
 * Dialog button listener used to send the user to a separate login screen. It closes the dialog,
 * clears the session singleton and starts OtherLoginActivity in the app package, tagged with flag
 * "client".
 */
package cn.com.dalsavia.mbank.activity;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;

final class YTOtherLoginListener implements DialogInterface.OnClickListener
{
	final YTActivity activity;

	YTOtherLoginListener(YTActivity parent)
	{
		this.activity = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// The session is cleared before the login screen starts, so the new screen begins without
		// the old session state.
		SessionState.getInstance().clear();
		Intent intent = new Intent();
		intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
		intent.putExtra("flag", "client");
		// Request code 100 routes the login result back to onActivityResult of the activity held
		// in YTActivity's activity field.
		this.activity.activity.startActivityForResult(intent, 100);
	}
}
