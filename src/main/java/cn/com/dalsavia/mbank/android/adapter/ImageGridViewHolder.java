/*
 * Caches the ImageView of one grid cell so ImageGridAdapter can reuse the cell without another
 * lookup.
 */
package cn.com.dalsavia.mbank.android.adapter;

import android.widget.ImageView;

final class ImageGridViewHolder {

	final ImageGridAdapter adapter;
	public ImageView imageView;

	ImageGridViewHolder(final ImageGridAdapter adapter) {
		this.adapter = adapter;
	}
}
