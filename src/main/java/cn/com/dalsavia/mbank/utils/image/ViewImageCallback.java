/*
 * Listener that sets a loaded image on its ImageView only while the view's tag still matches the
 * requested URL.
 */
package cn.com.dalsavia.mbank.utils.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ViewImageCallback implements ImageLoadListener {
	final ImageLoader loader;
	
    ViewImageCallback(ImageLoader loader) {
		super();
		this.loader = loader;
	}

	@Override
	public final void onImageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
        // If the tag is now ".../b.png", a late ".../a.png" result fails endsWith and is dropped.
        if (imageUrl.endsWith( (String)imageView.getTag()) && imageDrawable != null) {
            imageView.setImageDrawable(imageDrawable);
        }
    }
 }
