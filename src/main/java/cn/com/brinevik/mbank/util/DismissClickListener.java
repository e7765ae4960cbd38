package cn.com.brinevik.mbank.util;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
