/*
 * Caches one queue list row's TextViews so that QueueListAdapter can refill a recycled row without
 * calling findViewById again.
 */
package cn.com.dalsavia.mbank.android.adapter2;

import android.widget.TextView;

final class QueueListHolder {
    final QueueListAdapter adapter;
    TextView orgNameView;
    TextView statusView;
    TextView noView;
    TextView typeValueView;
    TextView countView;
    TextView dateView;
    
    QueueListHolder(QueueListAdapter queueListAdapter) {
        this.adapter = queueListAdapter;
    }
}
