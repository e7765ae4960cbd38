/*
 * Caches a list row's date and income TextViews so DetailAdapter can reuse a recycled row without
 * looking them up again.
 */
package cn.com.dalsavia.mbank.android.activity.bsbmoney;

import android.widget.TextView;

final class DetailViewHolder {
	final DetailAdapter adapter;

	DetailViewHolder(DetailAdapter adapter) {
		this.adapter = adapter;
	}

	TextView dateText;
	TextView incomeText;
}
