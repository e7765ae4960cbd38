/*
 * Closes whichever dialog it is attached to and leaves the activity's state untouched.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    DismissDialogListener(BankSiteYuyueChangeNumActivity activity) {
		this.activity = activity;
	}

	final BankSiteYuyueChangeNumActivity activity;

	public void onClick(DialogInterface _dialog, int button) {
		_dialog.dismiss();
	}

}
