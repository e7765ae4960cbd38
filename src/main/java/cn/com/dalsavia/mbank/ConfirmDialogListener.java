/*
 * Handles a dialog's confirm button: it always closes the dialog, and only when built with
 * switchToMain does it also clear the activity's enabledFlag and move the content pager to page 1.
 */
package cn.com.dalsavia.mbank;

import android.content.DialogInterface;

/**
 * 离行提示确定按钮监听
 */
final class ConfirmDialogListener implements DialogInterface.OnClickListener {
    ConfirmDialogListener(MainActivity activity, boolean switchToMain) {
        this.activity = activity;
        this.switchToMain = switchToMain;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (switchToMain) { // 切换至主页面
            // 恢复标识
            activity.enabledFlag = false;
            // 切换至首页
            activity.contentPager.setCurrentItem(1);
        }
    }

    private final MainActivity activity;
    private final boolean switchToMain;

}
