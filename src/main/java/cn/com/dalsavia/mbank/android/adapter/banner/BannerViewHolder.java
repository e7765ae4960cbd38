/*
 * Caches a banner row's image and greeting text views on the row tag for reuse.
 */
package cn.com.dalsavia.mbank.android.adapter.banner;

import android.widget.ImageView;
import android.widget.TextView;

final class BannerViewHolder {
	final BannerAdapter adapter;

	BannerViewHolder(BannerAdapter adapter) {
		this.adapter = adapter;
	}

	TextView textView;
	ImageView imageView;
}
