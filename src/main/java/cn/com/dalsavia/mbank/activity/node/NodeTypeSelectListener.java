/*
 * Stores the tapped item's index in bankTypeIndex while the node type dialog is open;
 * NodeTypeConfirmListener and later query handlers read it.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;

/** 功能点击网点类型的监听  */
final class NodeTypeSelectListener implements DialogInterface.OnClickListener {
    final BankSiteListActivity activity;

    NodeTypeSelectListener(
            BankSiteListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog,
                              int which) {
        this.activity.bankTypeIndex =  which;
    }
}
