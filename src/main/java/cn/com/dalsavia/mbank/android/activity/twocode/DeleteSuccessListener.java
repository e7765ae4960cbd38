/*
 * OK button of the delete success dialog: it clears the shared AppConfig.debugEnabled flag, which
 * the screen's onResume checks, then dismisses the dialog and finishes the screen with no
 * transition animation.
 */
package cn.com.dalsavia.mbank.android.activity.twocode;

import android.content.DialogInterface;

import cn.com.dalsavia.mbank.config.AppConfig;

final class DeleteSuccessListener
	implements android.content.DialogInterface.OnClickListener
{

	DeleteSuccessListener(DeleteAccountTask deleteaccounttask)
	{
		task = deleteaccounttask;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		AppConfig.debugEnabled = false;
		dialog.dismiss();
		task.activity.finish();
		task.activity.overridePendingTransition(0, 0);
	}

	final DeleteAccountTask task;
}
