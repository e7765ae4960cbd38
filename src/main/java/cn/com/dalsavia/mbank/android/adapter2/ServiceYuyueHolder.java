/*
 * Caches one appointment row's TextViews so that ServiceYuyueAdapter can refill a recycled row
 * without looking them up again.
 */
package cn.com.dalsavia.mbank.android.adapter2;

import android.widget.TextView;

final class ServiceYuyueHolder {
    final ServiceYuyueAdapter adapter;
    TextView orgNameView;
    TextView statusView;
    TextView typeView;
    TextView dateView;
    TextView passView;
    
    ServiceYuyueHolder(ServiceYuyueAdapter yuyueAdapter) {
        this.adapter = yuyueAdapter;
    }
}
