/*
 * Displays a receipt image decoded from the "imageByte" byte-array extra, which the user can drag
 * with one finger and pinch-zoom with two. baseMatrix is the live transform handed to the image
 * view. savedMatrix snapshots it at the start of each gesture, so every move event rebuilds from
 * that snapshot. onCreate shrinks a large image to fit and centres it; each touch event updates
 * baseMatrix, clamps the zoom and calls centerImage. Saving is left to
 * EleHuidanChildrenSaveListener on the title bar's right button.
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

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class EleHuidanChildreActivity extends YTActivity
  implements View.OnTouchListener
{
  private LinearLayout titleLayout;
  private TitleBarView titleBar;
  Context context4;
  ImageView imageView;
  Bitmap bitmap;
  private DisplayMetrics metrics;
  private Bitmap displayBitmap;
  private float minScale;
  private String logTag = "ImageDownloadChildrenActivity";

  private Bitmap originalBitmap = null;

  private final Matrix baseMatrix = new Matrix();
  private final Matrix savedMatrix = new Matrix();

  /**
   * 0 means no gesture, 1 dragging and 2 pinch zooming.
   */
  private int touchMode = 0;

  private final PointF startPoint = new PointF();
  private final PointF midPoint = new PointF();

  /**
   * Finger distance when the pinch began; the zoom factor is the current distance divided by this.
   */
  private float oldDist = 1.0F;

  Handler handler23 = new EleHuidanChildrenHandler(this);

  protected View.OnClickListener clickListener = new EleHuidanChildrenSaveListener(this);

  /**
   * Euclidean distance between the first two pointers. It is only reached with two pointers down,
   * because zoom mode is cleared whenever any pointer lifts.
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
    // The mapped rect is the bitmap's on-screen bounds under the current transform.
    float gh = rect.height();
    float gw = rect.width();
    int s = DeviceUtil.dpToPx(this.context4, 70.0F);
    String logMessage = "S:" + s + "  " + "HEIGHT " + this.metrics.heightPixels + "WIDTH" + 
      this.metrics.widthPixels;

    // 70dp, converted to pixels, is removed from the screen height to give the height used for
    // vertical placement.
    int viewHeight = this.metrics.heightPixels - s;
    if (gh < viewHeight)
      height = (viewHeight - gh) / 2.0F - rect.top;
    else if (rect.top > 0.0F)
      height = -rect.top;
    else if (rect.bottom < viewHeight)
      height = this.imageView.getHeight() - rect.bottom;
    int viewWidth = this.metrics.widthPixels;
    // Example: on a 1080-pixel-wide screen, an image mapped to 540 wide at left 0 is shifted by
    // (1080 - 540) / 2 - 0 = 270, which centres it. A wider image whose left edge is at 30 is
    // shifted by -30 so it sits flush left.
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
    this.context4 = this;
    this.titleLayout = ((LinearLayout)findViewById(R.id.content_title_layout));
    this.titleBar = new TitleBarView(this.activity);
    this.titleLayout.addView(this.titleBar.createView());
    this.titleBar.setTitle("电子回单");
    this.titleBar.setLeftBack("");
    this.titleBar.setRightButton(R.drawable.title_btn, "保存");
    this.titleBar.setLeftClickListener(this.backClickListener);
    this.titleBar.setRightClickListener(this.clickListener);
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    InputStream test = new ByteArrayInputStream(extras.getByteArray("imageByte"));
    // The extra must hold decodable image bytes. decodeStream yields null otherwise, and the width
    // and height reads below need a bitmap.
    this.originalBitmap = BitmapFactory.decodeStream(test);

    this.imageView = ((ImageView)findViewById(R.id.image));
    this.displayBitmap = this.originalBitmap;
    this.imageView.setImageBitmap(this.displayBitmap);
    this.imageView.setOnTouchListener(this);

    this.metrics = new DisplayMetrics();

    getWindowManager().getDefaultDisplay().getMetrics(this.metrics);

    // Example: a 1080 by 1920 screen and a 2160 by 1920 bitmap give scaleX 0.5 and scaleY 1.0, so
    // minScale is 0.5 and the whole image fits. An image smaller than the screen gets a minScale
    // above 1 and stays at natural size.
    float scaleX = (float) this.metrics.widthPixels / this.displayBitmap
      .getWidth();
    float scaleY = (float) this.metrics.heightPixels / this.displayBitmap
      .getHeight();
    this.minScale = Math.min(scaleX, scaleY);

    if (this.minScale < 1.0D) {
      this.baseMatrix.postScale(this.minScale, this.minScale);
    }
    centerImage();
    new Handler().postDelayed(new EleHuidanChildrenScaleRunnable(this), 500L);

    this.imageView.setImageMatrix(this.baseMatrix);
  }

  public boolean onTouch(View v, MotionEvent event)
  {
    // Masking with 0xFF drops the pointer-index bits, so secondary pointers arrive as 5
    // (POINTER_DOWN) and 6 (POINTER_UP); 0, 1 and 2 are DOWN, UP and MOVE.
    switch (event.getAction() & 0xFF) {
    case 5:
      this.oldDist = spacing(event);

      // Fingers closer than 10 pixels do not enter zoom mode, which keeps oldDist, the later
      // divisor, away from zero; the mode stays as the first finger set it.
      if (spacing(event) > 10.0F) {
        this.savedMatrix.set(this.baseMatrix);
        this.midPoint.set((event.getX(0) + event.getX(1)) / 2.0F, (event.getY(0) + 
          event.getY(1)) / 2.0F);

        this.touchMode = 2;
      }

      break;

    case 0:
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
        // Restoring the snapshot and applying the total offset from startPoint sets the position
        // from the whole movement since touch-down, not by stacking small per-event steps.
        this.baseMatrix.set(this.savedMatrix);
        this.baseMatrix.postTranslate(event.getX() - this.startPoint.x, 
          event.getY() - this.startPoint.y);
      }
      else if (this.touchMode == 2) {
        float newDist = spacing(event);

        if (newDist > 10.0F) {
          this.baseMatrix.set(this.savedMatrix);
          // Example: fingers 100 pixels apart at the start and 150 now give 1.5, applied about the
          // midpoint fixed when the pinch began.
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
      // value[0] is the x scale factor. Below a floor of min(minScale, 1), setScale replaces the
      // whole matrix and drops any translation, and centerImage then places the image again. Above
      // 4, the pinch's starting matrix is restored.
      if (value[0] < Math.min(this.minScale, 1.0F)) {
        this.baseMatrix.setScale(Math.min(this.minScale, 1.0F), Math.min(this.minScale, 1.0F));
      }
      if (value[0] > 4.0F) {
        this.baseMatrix.set(this.savedMatrix);
      }
    }
    // Runs after every event, so even mid-drag the image is re-centred or pulled back to the
    // edges.
    centerImage();
    return true;
  }
}
