/*
 * Handler that passes a finished download for one ImageView and URL to an ImageLoadListener, on
 * the thread that created the handler.
 */
package cn.com.dalsavia.mbank.utils.image;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

final class ImageHandler extends Handler{
    private final ImageLoadListener listener;
    private final ImageView view;
    private final String url;
    final ImageLoader loader;

    ImageHandler(ImageLoader loader, ImageLoadListener listener, ImageView view, String url) {
		super();
		this.loader = loader;
		this.listener = listener;
		this.view = view;
		this.url = url;
	}

	/**
	 * 用来处理加载好的图片
	 */
	@Override
    public final void handleMessage(Message msg) {

        // Failures arrive with what=-1 and are dropped, so the listener is called only with a
        // loaded image.
        if (msg.what > 0) {   //图片加载完成后，回调监听器设置图片显示
            listener.onImageLoaded( (Drawable)msg.obj, view, url);
        }
    }
}
