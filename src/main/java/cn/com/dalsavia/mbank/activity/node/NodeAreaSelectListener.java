/*
 * Records which query mode the user picks in the query type dialog by storing the tapped item
 * index in queryTypeIndex; no query is started here.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;

/** 功能,类说明查询方式选择监听器 */
final class NodeAreaSelectListener implements android.content.DialogInterface.OnClickListener {
    final BankSiteListActivity activity;

    NodeAreaSelectListener(BankSiteListActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        activity.queryTypeIndex = which;
    }
}
