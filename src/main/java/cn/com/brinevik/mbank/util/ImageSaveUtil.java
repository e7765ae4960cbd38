package cn.com.brinevik.mbank.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import cn.com.dalsavia.mbank.twodimentioncode.encoding.BitmapLuminanceSource;
import cn.com.dalsavia.mbank.utils.ToastUtils;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Hashtable;

/**
 * 图片截取、保存到相册及二维码图片识别
 */
public final class ImageSaveUtil {

	/**
	 * 截取View当前显示的内容; null when the view has not been laid out.
	 */
	public static Bitmap captureView(View view) {
		if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// 透明背景保存后为黑色，先铺白底
		canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		return bitmap;
	}

	public static Bitmap viewToBitmap(View view) {
		return captureView(view);
	}

	/**
	 * 取ImageView当前显示的位图; null when it shows nothing.
	 */
	public static Bitmap getBitmapFromImageView(ImageView imageView) {
		if (imageView == null) {
			return null;
		}
		Drawable drawable = imageView.getDrawable();
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : imageView.getWidth();
		int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : imageView.getHeight();
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * 保存图片到系统相册，并提示结果
	 */
	public static void saveBitmap(Context context, Bitmap bitmap) {
		String url = null;
		if (bitmap != null) {
			try {
				url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
						"mbank_" + System.currentTimeMillis(), "");
			} catch (Exception e) {
				e.printStackTrace();
				url = null;
			}
		}
		if (url != null) {
			ToastUtils.showShortToast(context, "图片已保存至相册");
		} else {
			ToastUtils.showShortToast(context, "图片保存失败");
		}
	}

	public static void saveImage(Context context, Bitmap bitmap) {
		saveBitmap(context, bitmap);
	}

	public static void saveToAlbum(Context context, Bitmap bitmap) {
		saveBitmap(context, bitmap);
	}

	/**
	 * 识别图片中的二维码，识别不到返回null
	 */
	public static String decodeQrCode(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new BitmapLuminanceSource(bitmap)));
			Result result = new QRCodeReader().decode(binaryBitmap, hints);
			return result.getText();
		} catch (Exception e) {
			return null;
		}
	}

}
