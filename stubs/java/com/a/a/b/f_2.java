/*
 * Stand-in for com.a.a.b.f_2 of the obfuscated image-loading library the skin screens call
 * (SkinGridAdapter, SkinView): the image loader. a() gives the one loader, a(g_2) sets it up and
 * a(String, ImageView, d_2) shows the image at a URL in a view. The library itself is not shipped
 * with the project; the fetching and the disk cache are handed to the app's own loader,
 * cn.com.dalsavia.mbank.utils.image.ImageLoader.
 */
package com.a.a.b;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import cn.com.dalsavia.mbank.utils.image.ImageLoadListener;
import cn.com.dalsavia.mbank.utils.image.ImageLoader;

import java.util.Map;
import java.util.WeakHashMap;

public final class f_2 {
	private static f_2 instance = null;

	private g_2 configuration = null;

	/** The URL each view was last asked to show; an image arriving for an older URL is dropped. */
	private final Map<ImageView, String> requested = new WeakHashMap<ImageView, String>();

	private f_2() {
	}

	public static synchronized f_2 a() {
		if (instance == null) {
			instance = new f_2();
		}
		return instance;
	}

	/**
	 * Sets the loader up. Later calls keep the first configuration.
	 */
	public synchronized void a(g_2 config) {
		if (config == null) {
			throw new IllegalArgumentException("configuration must not be null");
		}
		if (configuration == null) {
			configuration = config;
		}
	}

	/**
	 * Shows the image at url in view once it is loaded, from the disk cache or the network. An
	 * empty url clears the view.
	 */
	public void a(String url, ImageView view, d_2 options) {
		if (configuration == null) {
			throw new IllegalStateException("f_2 must be set up with a(g_2) before use");
		}
		if (view == null) {
			throw new IllegalArgumentException("view must not be null");
		}
		if (url == null || url.length() == 0) {
			synchronized (requested) {
				requested.remove(view);
			}
			view.setImageDrawable(null);
			return;
		}
		synchronized (requested) {
			requested.put(view, url);
		}
		Drawable drawable = ImageLoader.getInstance().loadImage(url, view, new DisplayListener(options));
		if (drawable != null) {
			show(drawable, view, url, options);
		}
	}

	void show(Drawable drawable, ImageView view, String url, d_2 options) {
		synchronized (requested) {
			if (!url.equals(requested.get(view))) {
				return;
			}
		}
		if (options != null && options.bitmapConfig != null && drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap != null && bitmap.getConfig() != options.bitmapConfig) {
				Bitmap converted = bitmap.copy(options.bitmapConfig, false);
				if (converted != null) {
					drawable = new BitmapDrawable(configuration.context.getResources(), converted);
				}
			}
		}
		view.setImageDrawable(drawable);
	}

	private final class DisplayListener implements ImageLoadListener {
		private final d_2 options;

		DisplayListener(d_2 options) {
			this.options = options;
		}

		@Override
		public void onImageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl) {
			if (imageDrawable != null) {
				show(imageDrawable, imageView, imageUrl, options);
			}
		}
	}
}
