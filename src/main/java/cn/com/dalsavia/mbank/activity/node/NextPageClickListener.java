/*
 * Loads the next page of the site list by bumping the page counter, showing loading and posting a
 * query to a fresh NodeQueryHandler on the background looper. The resulting records are appended
 * to items5 rather than replacing it.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.View;

/** 功能，类说明点击下一页  */
final class NextPageClickListener implements View.OnClickListener {
    final BankSiteListActivity activity;

    NextPageClickListener(BankSiteListActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        BankSiteListActivity current = this.activity;
        current.page = (1 + current.page);
        this.activity.showDefaultLoading();
        this.activity.queryHandler = new NodeQueryHandler(this.activity,
                this.activity.bankTypeIndex, this.activity.handlerThread.getLooper());
        this.activity.message = this.activity.queryHandler.obtainMessage();
        this.activity.message.sendToTarget();
    }
}
