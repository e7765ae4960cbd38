/*
 * Callback that receives a loaded Drawable together with the ImageView and URL it was requested
 * for.
 */
package cn.com.dalsavia.mbank.utils.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

 public interface ImageLoadListener {

    public void onImageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl);
}
