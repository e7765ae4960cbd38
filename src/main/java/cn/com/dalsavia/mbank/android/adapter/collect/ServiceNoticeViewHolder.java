/*
 * Caches the date and title text views of a service notice row for reuse.
 */
package cn.com.dalsavia.mbank.android.adapter.collect;

import android.widget.TextView;

final class ServiceNoticeViewHolder {
	final ServiceNoticeAdapter adapter;

	ServiceNoticeViewHolder(ServiceNoticeAdapter adapter) {
		this.adapter = adapter;
	}

	//公告信息
	TextView dateView;
	TextView titleView;
}
