/*
 * Full-screen viewer for an image passed as bytes in the "imageByte" extra, with one-finger
 * panning, two-finger zoom and a save button that writes originalBitmap through ImageSaveUtil.
 * Every gesture edits baseMatrix, which is pushed to the image view after each touch. savedMatrix
 * keeps the matrix as it stood when the current gesture began, and startPoint, midPoint and
 * oldDist hold that gesture's starting geometry. onCreate registers the activity with the
 * application, fits and centres the image, and posts ScaleTypeRunnable half a second later.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.ImageSaveUtil;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ImageDownloadChildrenActivity extends YTActivity
  implements View.OnTouchListener
{
  private LinearLayout titleLayout;
  private TitleBarView titleBar;
  private Context context6;
  ImageView imageView;
  private DisplayMetrics metrics;
  private Bitmap displayBitmap;
  private float minScale;
  private String logTag = "ImageDownloadChildrenActivity";

  private Bitmap originalBitmap = null;

  private final Matrix baseMatrix = new Matrix();
  private final Matrix savedMatrix = new Matrix();

  /**
   * Gesture state: 0 idle, 1 one-finger drag, 2 pinch. Any finger lifting returns it to 0.
   */
  private int touchMode = 0;

  private final PointF startPoint = new PointF();
  private final PointF midPoint = new PointF();

  private float oldDist = 1.0F;

  /**
   * Straight-line distance in pixels between pointers 0 and 1, called only once a second pointer
   * is down.
   */
  private static float spacing(MotionEvent event)
  {
    float x = event.getX(0) - event.getX(1);
    float y = event.getY(0) - event.getY(1);
    return FloatMath.sqrt(x * x + y * y);
  }

  // Centres the image when it is smaller than the screen, otherwise keeps it flush with the screen edges.
  private void centerImage()
  {
    float width = 0.0F;
    float height = 0.0F;
    Matrix matrix = new Matrix();
    matrix.set(this.baseMatrix);
    RectF rect = new RectF(0.0F, 0.0F, this.displayBitmap.getWidth(), this.displayBitmap.getHeight());
    matrix.mapRect(rect);
    float gh = rect.height();
    float gw = rect.width();
    // The 70dp band, converted to pixels, is taken off the screen height, so vertical centring
    // uses what remains.
    int s = DeviceUtil.dpToPx(this.context6, 70.0F);
    String logMessage = "S:" + s + "  " + "HEIGHT " + this.metrics.heightPixels + "WIDTH" + 
      this.metrics.widthPixels;

    int viewHeight = this.metrics.heightPixels - s;
    // Example: with a usable height of 1600 and the image mapped to 800 high at top 100, the shift
    // is (1600 - 800) / 2 - 100 = 300. A taller image with its top at 50 is moved up by 50.
    if (gh < viewHeight)
      height = (viewHeight - gh) / 2.0F - rect.top;
    else if (rect.top > 0.0F)
      height = -rect.top;
    else if (rect.bottom < viewHeight)
      height = this.imageView.getHeight() - rect.bottom;
    int viewWidth = this.metrics.widthPixels;
    if (gw < viewWidth)
      width = (viewWidth - gw) / 2.0F - rect.left;
    else if (rect.left > 0.0F)
      width = -rect.left;
    else if (rect.right < viewWidth)
      width = viewWidth - rect.right;
    this.baseMatrix.postTranslate(width, height);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.electronbills_activity);
    this.context6 = this;
    MobileBankApplication.getInstance().activities.add(this.activity);
    this.titleLayout = ((LinearLayout)findViewById(R.id.content_title_layout));
    this.titleBar = new TitleBarView(this.activity);
    this.titleLayout.addView(this.titleBar.createView());
    this.titleBar.setTitle("电子回单");
    this.titleBar.setLeftBack("");
    // 保存按钮，与电子回单查看页相同：把显示的回单存入相册
    this.titleBar.setRightButton(R.drawable.title_btn, "保存");
    this.titleBar.setLeftClickListener(this.backClickListener);
    // The listener reads originalBitmap at click time, so it sees the bitmap decoded further down
    // in onCreate.
    this.titleBar.setRightClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        ImageSaveUtil.saveBitmap(ImageDownloadChildrenActivity.this, originalBitmap);
      }
    });
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    InputStream test = new ByteArrayInputStream(extras.getByteArray("imageByte"));
    // The extra must contain decodable image data; decodeStream returns null otherwise, and the
    // size reads below need a bitmap.
    this.originalBitmap = BitmapFactory.decodeStream(test);

    this.imageView = ((ImageView)findViewById(R.id.image));
    this.displayBitmap = this.originalBitmap;
    this.imageView.setImageBitmap(this.displayBitmap);
    this.imageView.setOnTouchListener(this);

    this.metrics = new DisplayMetrics();

    getWindowManager().getDefaultDisplay().getMetrics(this.metrics);

    float scaleX = (float) this.metrics.widthPixels / this.displayBitmap
      .getWidth();
    float scaleY = (float) this.metrics.heightPixels / this.displayBitmap
      .getHeight();
    // The smaller ratio makes both dimensions fit. Example: a 720 by 1280 screen and a 1440 by
    // 1440 bitmap give 0.5 and about 0.89, so minScale is 0.5. When both ratios are 1 or more, the
    // image is not enlarged.
    this.minScale = Math.min(scaleX, scaleY);

    if (this.minScale < 1.0D) {
      this.baseMatrix.postScale(this.minScale, this.minScale);
    }
    centerImage();
    new Handler().postDelayed(new ScaleTypeRunnable(this), 500L);

    this.imageView.setImageMatrix(this.baseMatrix);
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    // The low byte is the action without the pointer index: 0 down, 1 up, 2 move, 5 another
    // pointer down, 6 a pointer up.
    switch (event.getAction() & 0xFF) {
    case 5:
      this.oldDist = spacing(event);

      // A pinch starts only when the fingers are more than 10 pixels apart, which keeps oldDist
      // away from zero before it is used as a divisor. Otherwise the first finger's drag mode
      // remains.
      if (spacing(event) > 10.0F) {
        this.savedMatrix.set(this.baseMatrix);
        this.midPoint.set((event.getX(0) + event.getX(1)) / 2.0F, (event.getY(0) + 
          event.getY(1)) / 2.0F);

        this.touchMode = 2;
      }

      break;

    case 0:
      // The snapshot and start point anchor the drag, and each move rebuilds from them.
      this.savedMatrix.set(this.baseMatrix);
      this.startPoint.set(event.getX(), event.getY());
      this.touchMode = 1;
      break;
    case 6:
    case 1:
      this.touchMode = 0;
      break;
    case 2:
      if (this.touchMode == 1) {
        // Rebuilding from savedMatrix plus the total offset since touch-down makes the image
        // follow the finger exactly, however many move events arrive.
        this.baseMatrix.set(this.savedMatrix);
        this.baseMatrix.postTranslate(event.getX() - this.startPoint.x, 
          event.getY() - this.startPoint.y);
      }
      else if (this.touchMode == 2) {
        float newDist = spacing(event);

        if (newDist > 10.0F) {
          this.baseMatrix.set(this.savedMatrix);
          // Example: a pinch that starts 200 pixels apart and now measures 100 gives 0.5, halving
          // the size about the pinch's midpoint.
          float scale = newDist / this.oldDist;
          this.baseMatrix.postScale(scale, scale, this.midPoint.x, this.midPoint.y);
        }
      }
      break;
    }
    this.imageView.setImageMatrix(this.baseMatrix);
    float[] value = new float[9];
    this.baseMatrix.getValues(value);

    if (this.touchMode == 2) {
      // value[0] is x scale. Too small resets to the bare fit scale, or natural scale if smaller;
      // too large reverts to the gesture's start.
      if (value[0] < Math.min(this.minScale, 1.0F)) {
        this.baseMatrix.setScale(Math.min(this.minScale, 1.0F), Math.min(this.minScale, 1.0F));
      }
      if (value[0] > 4.0F) {
        this.baseMatrix.set(this.savedMatrix);
      }
    }
    // Each event ends by re-centring the image or aligning it to the edges, including partway
    // through a drag.
    centerImage();
    return true;
  }
}
