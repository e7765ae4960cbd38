/*
 * Caches one queue row's TextViews so that BankSiteQueueAdapter can refill a recycled row without
 * looking them up again.
 */
package cn.com.dalsavia.mbank.android.adapter2;

import android.widget.TextView;

final class BankSiteQueueHolder {
    final BankSiteQueueAdapter adapter;
    TextView typeView;
    TextView numView;
    TextView vipView;
    TextView applyView;
    TextView idView;
    
    BankSiteQueueHolder(BankSiteQueueAdapter queueAdapter) {
        this.adapter = queueAdapter;
    }
}
