/*
 * OK button for a delete reply whose status is neither 1 nor 005; it only dismisses the dialog and
 * leaves the screen open.
 */
package cn.com.dalsavia.mbank.android.activity.twocode;

import android.content.DialogInterface;

final class CloseDialogListener
	implements android.content.DialogInterface.OnClickListener
{

	CloseDialogListener(DeleteAccountTask deleteaccounttask)
	{
		task = deleteaccounttask;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

	final DeleteAccountTask task;
}
