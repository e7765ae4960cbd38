/*
 * Receives ImageLoader results for EshopMerchantAdapter rows and puts each loaded logo into the
 * view it was requested for.
 */
package cn.com.dalsavia.mbank.android.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.com.dalsavia.mbank.utils.image.ImageLoadListener;

final class ImageLoadCallback implements ImageLoadListener {
	final EshopMerchantAdapter adapter;
	
	ImageLoadCallback(EshopMerchantAdapter adapter){
		this.adapter = adapter;
	}


	@Override
	public void onImageLoaded(Drawable image, ImageView theView, String imageUrl) {
		// On a null image, the view keeps whatever drawable it already had.
		if (image != null) {
			theView.setImageDrawable(image);
		}
	}
}
