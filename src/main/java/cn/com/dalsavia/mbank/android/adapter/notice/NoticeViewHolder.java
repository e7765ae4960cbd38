/*
 * Caches a notice row's date and title text views, stored on the row tag.
 */
package cn.com.dalsavia.mbank.android.adapter.notice;

import android.widget.TextView;

final class NoticeViewHolder {
	final NoticeListAdapter adapter;

	NoticeViewHolder(NoticeListAdapter adapter) {
		this.adapter = adapter;
	}

	//公告信息
	TextView dateView;
	TextView titleView;
}
