/*
 * Positive-button handler for the web page's network error dialog. It clears the shared
 * SessionState, dismisses the web view client's progress dialog, and then finishes the activity,
 * which ends both the session and the page.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.DialogInterface;

import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.SessionState;

final class ExitClickListener implements DialogInterface.OnClickListener {

	ExitClickListener(MBWebViewClient webViewClient, YTActivity activity) {
		this.webViewClient = webViewClient;
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 清除会话状态
		SessionState.getInstance().clear();
		// 关闭页面
		webViewClient.progressDialog.dismiss();
		activity.finish();
	}

	final MBWebViewClient webViewClient;

	private final YTActivity activity;
}
