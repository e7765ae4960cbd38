/*
 * Dialog button handler that only closes its dialog; it never reads the activity reference it
 * stores.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	DismissClickListener(YTWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	final YTWebViewActivity activity;

}
