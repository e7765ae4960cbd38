/*
 * Draws the scanning overlay over the camera preview: a dimmed mask outside `CameraManager`'s
 * framing rectangle, a frame border, a pulsing laser line and dots at candidate QR points. While
 * no result bitmap is set, `onDraw` schedules a redraw of the frame area every 100 ms, and that
 * redraw drives the animation. Candidate points are added through `addPossibleResultPoint`. Each
 * batch is drawn large for one frame and then small and faded for the next.
 */
package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import cn.com.dalsavia.mbank.R;

import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

public class ViewfinderView extends View {

    /**
     * Eight alpha steps form one fade-in and fade-out cycle; at one step per 100 ms redraw, a full
     * pulse takes 800 ms.
     */
    public static final int SCANNER_ALPHA[] = { 0, 64, 128, 192, 255, 192, 128, 64 };
    /**
     * Points gathered since the last draw. `onDraw` swaps in a new set, and the old one becomes
     * `lastPossibleResults`.
     */
    public Collection possibleResultPoints;
    public Collection lastPossibleResults;
    public int frameColor;
    public int laserColor;
    public int maskColor;
    public int resultColor;
    public int resultPointColor;
    public int scannerAlphaIndex;
    public Paint paint;

    /**
     * While set, the frame shows this bitmap in place of the laser and the redraw loop stops;
     * `clearResultBitmap` restarts it.
     */
    public Bitmap resultBitmap;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        Resources resources = getResources();

        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        resultPointColor = resources.getColor(R.color.possible_result_points);
        scannerAlphaIndex = 0;
        possibleResultPoints = new HashSet(5);
    }

    public final void clearResultBitmap() {
        resultBitmap = null;
        invalidate();
    }

    public final void addPossibleResultPoint(ResultPoint point) {
        possibleResultPoints.add(point);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect rect = CameraManager.get().getFramingRect();
        // Without a framing rectangle nothing is drawn and no redraw is scheduled.
        if (rect == null)
            return;
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        Paint paint1 = paint;
        int color;

        // Darken everything outside the framing rectangle
        if (resultBitmap != null)
            color = resultColor;
        else
            color = maskColor;
        paint1.setColor(color);
        // Four bands: top, left, right and bottom. Example for rect (100,100,300,300): the left
        // strip covers x 0–100 and y 100–301, and the bottom band starts at y 301.
        canvas.drawRect(0.0F, 0.0F, canvasWidth, rect.top, paint);
        canvas.drawRect(0.0F, rect.top, rect.left, rect.bottom + 1, paint);
        canvas.drawRect(rect.right + 1, rect.top, canvasWidth, rect.bottom + 1, paint);
        canvas.drawRect(0.0F, rect.bottom + 1, canvasWidth, canvasHeight, paint);
        if (resultBitmap != null) {
            paint.setAlpha(255);
            canvas.drawBitmap(resultBitmap, rect.left, rect.top, paint);
        } else {
            // Frame border
            paint.setColor(frameColor);
            // Each edge is 2 px thick, drawn just inside the rectangle.
            canvas.drawRect(rect.left, rect.top, rect.right + 1, rect.top + 2, paint);
            canvas.drawRect(rect.left, rect.top + 2, rect.left + 2, rect.bottom - 1, paint);
            canvas.drawRect(rect.right - 1, rect.top, rect.right + 1, rect.bottom - 1, paint);
            canvas.drawRect(rect.left, rect.bottom - 1, rect.right + 1, rect.bottom + 1, paint);
            // Pulsing laser line across the middle
            paint.setColor(laserColor);
            paint.setAlpha(SCANNER_ALPHA[scannerAlphaIndex]);
            scannerAlphaIndex = (scannerAlphaIndex + 1) % SCANNER_ALPHA.length;
            // Example: top 100 and height 200 give middle 200, so the laser covers y 199 to 202.
            int middle = rect.height() / 2 + rect.top;
            canvas.drawRect(rect.left + 2, middle - 1, rect.right - 1, middle + 2, paint);
            Collection collection = possibleResultPoints;
            Collection lastPoints = lastPossibleResults;
            if (collection.isEmpty()) {
                lastPossibleResults = null;
            } else {
                // Fresh points are drawn at full alpha with radius 6, then kept so the next frame
                // redraws them at half alpha with radius 3.
                possibleResultPoints = new HashSet(5);
                lastPossibleResults = collection;
                paint.setAlpha(255);
                paint.setColor(resultPointColor);
                Iterator iterator = collection.iterator();
                while (iterator.hasNext()) {
                    ResultPoint resultpoint = (ResultPoint) iterator.next();
                    canvas.drawCircle((float) rect.left + resultpoint.getX(), (float) rect.top + resultpoint.getY(), 6F, paint);
                }
            }
            if (lastPoints != null) {
                paint.setAlpha(127);
                paint.setColor(resultPointColor);
                Iterator iterator = lastPoints.iterator();
                while (iterator.hasNext()) {
                    ResultPoint point = (ResultPoint) iterator.next();
                    canvas.drawCircle((float) rect.left + point.getX(), (float) rect.top + point.getY(), 3F, paint);
                }
            }
            // Only the frame area is invalidated, which keeps the animation cheap.
            postInvalidateDelayed(100L, rect.left, rect.top, rect.right, rect.bottom);
        }
    }
}
