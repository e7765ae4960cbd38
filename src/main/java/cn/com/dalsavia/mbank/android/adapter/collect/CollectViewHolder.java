/*
 * Caches a collect row's logo, four text views and trailing arrow icon, so recycled rows skip
 * findViewById.
 */
package cn.com.dalsavia.mbank.android.adapter.collect;

import android.widget.ImageView;
import android.widget.TextView;

final class CollectViewHolder {
	final CollectListAdapter adapter;

	CollectViewHolder(CollectListAdapter adapter) {
		this.adapter = adapter;
	}
	
	ImageView logoView;
	TextView nameView;
	TextView timeView;
	TextView addressView;
	TextView distanceView;
	
	ImageView arrowView;
}
