/*
 * Holds a settings row's icon, label, highlight layout and skin strip container, found once at
 * inflation and reused through the row tag.
 */
package cn.com.dalsavia.mbank.android.adapter.banner;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SettingViewHolder {
	final SettingListAdapter adapter;

	SettingViewHolder(SettingListAdapter adapter) {
		this.adapter = adapter;
	}

	ImageView iconView;
	TextView labelView;
	RelativeLayout layout;
	LinearLayout skinList;
}
