/*
 * Cancel button of the delete confirmation dialog: it only dismisses the dialog, so no request is
 * sent and the screen stays as it was.
 */
package cn.com.dalsavia.mbank.android.activity.twocode;

import android.content.DialogInterface;

final class CancelDeleteListener
	implements android.content.DialogInterface.OnClickListener
{

	CancelDeleteListener(ActionClickListener actionclicklistener)
	{
		actionListener = actionclicklistener;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}

	final ActionClickListener actionListener;
}
