/*
 * Dialog click handler that closes the page by finishing the Android activity held in
 * WebviewActivity's activity field, whichever button was pressed.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.DialogInterface;

/**
 * 对话框点击后关闭页面
 */
final class FinishOnClickListener implements DialogInterface.OnClickListener {

    FinishOnClickListener(WebviewActivity webViewActivity) {
        this.activity = webViewActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.activity.finish();
    }

    final WebviewActivity activity;
}
