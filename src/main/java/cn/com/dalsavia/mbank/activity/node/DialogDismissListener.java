/*
 * Dialog button handler for the site list screen that only dismisses the dialog it belongs to,
 * leaving the activity's state unchanged.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;

/** 功能,类说明对话框取消*/
final class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
    final BankSiteListActivity activity;

    DialogDismissListener(BankSiteListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
