/*
 * Clearing the drawable's callback stops it from invalidating or scheduling work on this view
 * before the image and background are set to null.
 */
package cn.com.dalsavia.mbank.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class ImageRecycler
{
  public static void recycle(ImageView imageView)
  {
    Drawable drawable = imageView.getDrawable();
    if (drawable != null)
      drawable.setCallback(null);
    imageView.setImageDrawable(null);
    imageView.setBackgroundDrawable(null);
  }
}
