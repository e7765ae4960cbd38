/*
 * Dialog button handler that dismisses the dialog and then finishes the screen held in the given
 * YTActivity's activity field; YTActivity.showFinishDialog attaches it to its OK button.
 */
package cn.com.dalsavia.mbank.activity;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	
	final YTActivity activity;
	
	ExitDialogListener(YTActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.activity.finish();
	}
}
