/*
 * Caches a notice row's date and title views so that recycled rows skip repeated findViewById
 * lookups.
 */
package cn.com.dalsavia.mbank.activity.notice;

import android.widget.TextView;

final class NoticeViewHolder {
    public TextView dateView;
    public TextView titleView;
    final NoticeAdapter adapter;

    NoticeViewHolder(final NoticeAdapter adapter2) {
        adapter = adapter2;
    }
}
