/*
 * Shows the loading indicator, then runs the activity's reserveQueue on a new
 * BankSiteMessageThread, which keeps that request off the UI thread.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.View;

final class BankSiteMessageClickListener implements View.OnClickListener {

    final BankSiteMessageActivity activity;

    BankSiteMessageClickListener(BankSiteMessageActivity bankSiteMessageActivity) {
        activity = bankSiteMessageActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showDefaultLoading();
        Thread loadBankDetailThread = new BankSiteMessageThread(this);
        loadBankDetailThread.start();
    }
}
