/*
 * OK button shown when the delete reply has status 005: it dismisses the dialog and starts
 * OtherLoginActivity with a flag extra of yuyue. The account screen is not finished, so it stays
 * below the new screen.
 */
package cn.com.dalsavia.mbank.android.activity.twocode;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.dalsavia.mbank.config.AppConfig;

final class OtherLoginListener
	implements android.content.DialogInterface.OnClickListener
{

	OtherLoginListener(DeleteAccountTask deleteaccounttask)
	{
		task = deleteaccounttask;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		Intent intent = new Intent();
		intent.putExtra("flag", "yuyue");
		intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
		task.activity.overridePendingTransition(0, 0);
		task.activity.startActivity(intent);
	}

	final DeleteAccountTask task;
}
