/*
 * Runs one load-more step after the list stops on its footer: it fetches the next page, shows the
 * button again over the progress bar and refreshes the list.
 */
package cn.com.dalsavia.mbank.activity.notice;

import android.view.View;

final class ScrollReloadRunnable implements Runnable {
    final BankNoticeListView listActivity;

    ScrollReloadRunnable(final BankNoticeListView bankNoticeListView) {
        listActivity = bankNoticeListView;
    }

    @Override
    public final void run() {
        BankNoticeListView.loadMoreData(listActivity);
        listActivity.loadMoreButton.setVisibility(View.VISIBLE);
        listActivity.loadMoreProgress.setVisibility(View.GONE);
        listActivity.adapter.notifyDataSetChanged();
    }
}
