/*
 * Shows a loading message, then starts a BankSiteQueueListLoadTask for the activity, with no
 * arguments, to load the queue data.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.View;

final class BankSiteQueueClickListener implements View.OnClickListener {

    final BankSiteQueueActivity activity;

    BankSiteQueueClickListener(BankSiteQueueActivity bankSiteQueueActivity) {
        activity = bankSiteQueueActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.showLoading("正在加载数据");
        (new BankSiteQueueListLoadTask(activity)).execute(new String[0]);
    }
}
