package cn.com.dalsavia.mbank.galleryflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.dalsavia.mbank.activity.YTActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds every item view up front; getView returns these prebuilt views and ignores convertView.
 */
public final class ReflectionImageAdapter extends BaseAdapter {

	int[] resourceIds;
	private ImageView[] views;
	private Context context;
	private List<Bitmap> bitmaps = new ArrayList<Bitmap>();

//	needed for getting screen measure
	YTActivity activity;
	
	public ReflectionImageAdapter(Context c, int[] resourceids, YTActivity activity) {
		context = c;
		this.resourceIds = resourceids;
		this.activity = activity;
		// Entries stay null until createReflectedImages runs, and getView would return null before
		// then.
		views = new ImageView[resourceIds.length];		
	}

	/**
	 * 加载所有图片资源
	 */
	public boolean createReflectedImages() {
		int index = 0;
		for ( int resId : resourceIds ) {
			Bitmap orig = BitmapFactory.decodeResource(context.getResources(), resId);
			// 保存用于回收的Bitmap
			bitmaps.add(orig);
			
			int width = orig.getWidth();
			int height = orig.getHeight();
			
			/** Create a Matrix which flips the reflection vertically */
			Matrix matrix = new Matrix();
			// The reflection is the bottom third of the source, rows height - height/3 to height,
			// flipped vertically.
			matrix.preScale(1, -1);
			
			/** 
			 * Create the bitmap for the reflection. Important to know that we
			 * are taking a 1/3 sized version of the original view.
			 */
			Bitmap reflectionsBitmap = Bitmap.createBitmap(orig, 0, height - height/3, width,
					height/3, matrix, false);
			
			/** Create a bitmap on which to draw both the original view and the reflection */
			Bitmap bitmapWithReflection = Bitmap.createBitmap(width,
					height+height/3, Bitmap.Config.ARGB_8888);
			
			// Output is height + height/3 tall. With height 300 it is 400 tall and the reflection
			// is drawn at 304..403, so its last 4 rows are clipped.
			Canvas canvas = new Canvas(bitmapWithReflection);
			canvas.drawBitmap(orig, 0, 0, null);			
			
			/** Draw a background for space between the original view and the reflection */
			Paint defaultPaint = new Paint();
			// A default Paint is opaque black, so this draws a 4-pixel black band between the
			// image and the reflection.
			canvas.drawRect(0, height, width, height+4, defaultPaint); 			
			
			canvas.drawBitmap(reflectionsBitmap, 0, height + 4, null);
			
			/**
			 * Create a shader that is a linear gradient that covers the
			 * reflection.
			 */
			Paint paint = new Paint();
			// With DST_IN the drawn pixels keep their color but take the gradient's alpha, fading
			// from 0x70 to fully transparent; the gap band is covered too.
			LinearGradient shader = new LinearGradient(0,
					orig.getHeight(), 0, bitmapWithReflection.getHeight()+4, 0x70ffffff,
					0x00ffffff, Shader.TileMode.CLAMP);
			
			/** Set the paint to use this shader (linear gradient) */
			paint.setShader(shader);
			
			/**
			 * Set the Transfer mode to be porter duff and destination in which
			 * shows or covers the destination with which the source overlaps.
			 */
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			
			/** Draw a rectangle with the shader on the reflection region */
			canvas.drawRect(0, height, width, bitmapWithReflection.getHeight() + 4,
					paint);
			
			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(bitmapWithReflection);
			
			// Scales against a 480-pixel-wide reference: a 720-wide display gives 1.5, so items
			// are 270 by 390.
			double px = activity.getWindowManager().getDefaultDisplay().getWidth() / 480.0;

			imageView.setLayoutParams(new Gallery.LayoutParams((int) (180 * px), (int) (260 * px)));
			// Views are stored in resourceIds order, so a gallery position maps to the same
			// resource.
			views[index++] = imageView;
		}
		return true;
	}

	/**
	 * Free all the resoriece had loaded here
	 */
	public void releaseViews() {
		// 释放加载的资源
		for ( int i = 0; i < views.length; i++ ) {
			if ( views[i] != null ) {
				// Drops each view's image but does not recycle any bitmap; getView returns null
				// afterwards.
				views[i].setImageBitmap(null);
				views[i] = null;
			}
		}
	}

	@Override
	public int getCount() {
		return resourceIds.length;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return views[position];
	}
	
	/**
	 * 判断当前图片内存是否资源是否被回收以及回收
	 */
	public void recycleBitmaps() {
		// Recycles only originals not already recycled. Afterwards bitmaps is null, so
		// createReflectedImages would throw.
		if ( bitmaps != null && bitmaps.size() > 0 ) {
			int len = bitmaps.size();
			for ( int i = 0; i < len; ++i ) {
				Bitmap tmp = bitmaps.get(i);
				if ( tmp != null && !tmp.isRecycled() ) {					
					String s = "==========卡=========我被回收了" + i;
					tmp.recycle();
				}
			}
		}

		if ( bitmaps != null ) {
			bitmaps.clear();
			bitmaps = null;
		}
	}
}
