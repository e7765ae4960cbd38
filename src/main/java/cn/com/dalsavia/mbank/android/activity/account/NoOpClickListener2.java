/*
 * Dialog button handler that does nothing itself; the AlertDialog's own default behaviour closes
 * the dialog after the click.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.DialogInterface;

final class NoOpClickListener2 implements DialogInterface.OnClickListener {

	NoOpClickListener2(YTWebViewActivity activity) {

		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {

	}

	final YTWebViewActivity activity;

}
