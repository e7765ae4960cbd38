/*
 * Puts a loaded drawable into the target ImageView. A null result leaves the view showing whatever
 * it already had.
 */
package cn.com.dalsavia.mbank.android.adapter.collect;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.com.dalsavia.mbank.utils.image.ImageLoadListener;

final class CollectImageCallback implements ImageLoadListener {
	final CollectListAdapter adapter;

	CollectImageCallback(CollectListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable image, ImageView v, String url) {
		if (image != null) {
			v.setImageDrawable(image);
		}
	}
}
