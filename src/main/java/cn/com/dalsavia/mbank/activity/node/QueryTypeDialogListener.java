/*
 * Applies the choice made in the query-type dialog. The chosen index sets the label from
 * R.array.node_query_type. Index 0 runs a nearby query on handlerThread's looper. Index 1 switches
 * to area mode and opens NodeSearchActivity with request code 100. Index 2 opens
 * AtmNodeSearchActivity with request code 101. A negative index changes nothing, and the dialog is
 * dismissed in every case.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.AppConfig;

// 定义对话框监听
final class QueryTypeDialogListener implements DialogInterface.OnClickListener {
    final /* synthetic */ BankSiteListActivity activity;

    QueryTypeDialogListener(BankSiteListActivity bankSiteListActivity) {
        this.activity = bankSiteListActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The chosen index is read from the activity field rather than from the argument i.
        if (this.activity.queryTypeIndex >= 0) {
            String str = this.activity.getResources().getStringArray(R.array.node_query_type)[this.activity.queryTypeIndex];
            this.activity.queryTypeText.setText(str);
            if (this.activity.queryTypeIndex == 0) {
                // The current location is refreshed before queryMode and the layout change for
                // both modes 0 and 1.
                this.activity.getCurrentLonLat();
                this.activity.queryMode = "0";
                BankSiteListActivity.showRefreshLayout(this.activity);
                BankSiteListActivity.clearResults(this.activity);
                this.activity.showDefaultLoading();
                // A new NodeQueryHandler is built on each pick, on handlerThread's looper, with
                // the current bank type. obtainMessage().sendToTarget() posts an empty message
                // with what 0.
                new NodeQueryHandler(this.activity, this.activity.bankTypeIndex, this.activity.handlerThread.getLooper()).obtainMessage().sendToTarget();
            } else if (1 == this.activity.queryTypeIndex) {
                this.activity.getCurrentLonLat();
                this.activity.queryMode = "1";
                BankSiteListActivity.showAreaLayout(this.activity);
                BankSiteListActivity.clearResults(this.activity);
                // The extra goes onto the activity's shared intent, so it stays there for later
                // launches through that intent, including mode 2.
                this.activity.intent.putExtra("currentQueryArea", this.activity.areaName);
                this.activity.intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.node.NodeSearchActivity");
                this.activity.startActivityForResult(this.activity.intent, 100);
                this.activity.overridePendingTransition(0, 0);
            } else if (2 == this.activity.queryTypeIndex) {
                // Mode 2 opens the UnionPay ATM area search, which returns the chosen area under
                // result code 101.
                this.activity.intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.node.AtmNodeSearchActivity");
                this.activity.startActivityForResult(this.activity.intent, 101);
                this.activity.overridePendingTransition(0, 0);
            }
        }
        dialogInterface.dismiss();
    }
}
