package cn.com.brinevik.mbank.util;

import android.content.DialogInterface;

final class EncryptErrorClickListener implements
		DialogInterface.OnClickListener {

	final EncryptMsgTask task;

	EncryptErrorClickListener(EncryptMsgTask task) {
		this.task = task;
	}

	public final void onClick(DialogInterface dialog, int which) {
		task.tools.webView.loadUrl("javascript:");
	}

}
