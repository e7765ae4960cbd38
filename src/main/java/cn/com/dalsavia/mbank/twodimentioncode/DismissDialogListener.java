/*
 * Dialog button handler that only dismisses the dialog, leaving the QR page open;
 * InvalidateCodeTask uses it when invalidation did not succeed.
 */
package cn.com.dalsavia.mbank.twodimentioncode;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final InvalidateCodeTask task;

	DismissDialogListener(InvalidateCodeTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {
		dialog.dismiss();
	}
}
