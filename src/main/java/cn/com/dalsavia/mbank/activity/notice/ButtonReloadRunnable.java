/*
 * Runs one load-more step for a footer-button click: it fetches the next page through
 * loadMoreData, shows the button again in place of the progress bar and refreshes the list. It
 * reaches the activity through the click listener's InitialLoadTask.
 */
package cn.com.dalsavia.mbank.activity.notice;

import android.view.View;

final class ButtonReloadRunnable implements Runnable {
    final LoadMoreClickListener clickListener;

    ButtonReloadRunnable(final LoadMoreClickListener listener) {
        clickListener = listener;
    }

    @Override
    public final void run() {
        final BankNoticeListView listActivity = clickListener.task.listActivity;
        BankNoticeListView.loadMoreData(listActivity);
        listActivity.loadMoreButton.setVisibility(View.VISIBLE);
        listActivity.loadMoreProgress.setVisibility(View.GONE);
        listActivity.adapter.notifyDataSetChanged();

    }
}
