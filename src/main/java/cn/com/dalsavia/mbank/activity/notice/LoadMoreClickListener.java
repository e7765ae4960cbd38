/*
 * Handles the footer button: it swaps the button for the progress bar and, 500 ms later, runs a
 * ButtonReloadRunnable to fetch the next page. It reaches the activity through the InitialLoadTask
 * that created it.
 */
package cn.com.dalsavia.mbank.activity.notice;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    final InitialLoadTask task;

    LoadMoreClickListener(final InitialLoadTask loadTask) {
        task = loadTask;
    }

    @Override
    public final void onClick(final View v) {
        task.listActivity.loadMoreProgress.setVisibility(View.VISIBLE);
        task.listActivity.loadMoreButton.setVisibility(View.GONE);
        task.listActivity.handler.postDelayed(new ButtonReloadRunnable(this), 500);
    }
}
