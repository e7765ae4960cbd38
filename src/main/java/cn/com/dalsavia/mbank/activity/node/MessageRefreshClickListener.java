/*
 * Refresh button handler for the site detail screen: it shows the loading indicator and starts a
 * RefreshThread, so checkLargeWithdrawal runs off the main thread.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.View;

/** 功能,类说明刷新点击事件  */
final class MessageRefreshClickListener implements View.OnClickListener {
    final BankSiteMessageActivity activity;

    MessageRefreshClickListener(BankSiteMessageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.showDefaultLoading();
        new RefreshThread(this).start();
    }
}
