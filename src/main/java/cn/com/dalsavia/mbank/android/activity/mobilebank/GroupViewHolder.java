/*
 * Caches a row's label TextView in the view tag, so GroupAdapter looks it up only once per
 * inflated row.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

import android.widget.TextView;

final class GroupViewHolder {
	final GroupAdapter adapter;
	TextView label;

	GroupViewHolder(GroupAdapter adapter) {
		this.adapter = adapter;
	}
}
