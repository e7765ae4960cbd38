/*
 * Click handler on BankSiteQueueDetailsActivity that shows loading and starts a new
 * BankSiteQueueRefreshTask, whose onPostExecute dismisses the progress.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.View;

final class BankSiteRefreshClickListener implements View.OnClickListener {
    final BankSiteQueueDetailsActivity activity;

    BankSiteRefreshClickListener(BankSiteQueueDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showLoading("正在加载数据");
        new BankSiteQueueRefreshTask(this.activity).execute(new String[0]);
    }
}
