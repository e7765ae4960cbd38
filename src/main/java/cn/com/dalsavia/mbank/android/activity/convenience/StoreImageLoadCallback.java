/*
 * Puts a loaded store logo into the popup's image view; a null drawable leaves whatever image the
 * view already shows.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.com.dalsavia.mbank.utils.image.ImageLoadListener;

final class StoreImageLoadCallback implements ImageLoadListener {
	
	final StoreItemOverlay overlay;

	StoreImageLoadCallback(StoreItemOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onImageLoaded(Drawable imageDrawable, ImageView imageView,
			String imageUrl) {
		if (imageDrawable != null) {
			imageView.setImageDrawable(imageDrawable);
		}

	}
}
