package cn.com.dalsavia.mbank.galleryflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

/**
 * Gallery that tilts and pulls forward each child according to its horizontal distance from the
 * gallery center.
 */
public class GalleryFlow extends Gallery {

	/**
	 * Horizontal center of the gallery, used to measure how far a child is from it
	 */
	private int mCoveflowCenter;

	/**
	 * Graphics Camera used for transforming the matrix of ImageViews
	 */
	private Camera mCamera = new Camera();

	/**
	 * The maximum angle the Child ImageView will be rotated by
	 */
	private int mMaxRotationAngle = 60;

	/**
	 * Camera depth offset for the images near the center
	 * 此数值决定2边图片应保持多大的间距的
	 */
	private int mMaxZoom = -180;

	public GalleryFlow(Context context) {
		super(context);
		// Without this, Gallery never calls getChildStaticTransformation, so no child is tilted.
		this.setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setStaticTransformationsEnabled(true);
	}

	public GalleryFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.setStaticTransformationsEnabled(true);
	}

	/**
	 * Transform the Image Bitmap by the Angle passed
	 * 
	 * @param image
	 *            the ImageView whose bitmap we want to rotate
	 * @param t
	 *            the transformation that receives the matrix
	 * @param inRotateAngle
	 *            the Angle by which to rotate the Bitmap
	 */
	private void applyTransformation(ImageView image, Transformation t, int inRotateAngle) {
		// The camera is shared by all children; save/restore keeps one child's translate and
		// rotate from adding onto the next.
		mCamera.save();
		final Matrix imgMatrix = t.getMatrix();
		// The pivot comes from the layout params, so children need explicit pixel sizes, as
		// ReflectionImageAdapter sets.
		final int imgHeight = image.getLayoutParams().height;
		final int imgWidht = image.getLayoutParams().width;

		final int rotation = Math.abs(inRotateAngle);
		mCamera.translate(0.0f,  0.0f,  100.0f);

		// As the angle of the view gets less, zoom in
		if ( rotation < mMaxRotationAngle ) {
			// Rotation 0 gives -180 (nearest), 40 gives -120, and at 60 or more there is no extra
			// zoom beyond the base 100.
			float zoomAmount = (float) (mMaxZoom + (rotation * 1.5));
			mCamera.translate(0.0f, 0.0f, zoomAmount);
		}

		mCamera.rotateY(inRotateAngle);
		
		mCamera.getMatrix(imgMatrix);
		// Moves the pivot to the image center, e.g. width 180 shifts by -90 before and +90 after
		// the camera matrix.
		imgMatrix.preTranslate(-(imgWidht / 2), -(imgHeight / 2));
        imgMatrix.postTranslate((imgWidht / 2), (imgHeight / 2));
        mCamera.restore();
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation transformation) {
		final int childCenter = child.getLeft() + child.getWidth() / 2;
		final int childWidth = child.getWidth();
		int unSelectRotateAngle = 0;

		transformation.clear();
		transformation.setTransformationType(Transformation.TYPE_MATRIX);

		if ( childCenter == mCoveflowCenter ) {
			applyTransformation((ImageView) child, transformation, 0);
		} else {
			// Positive when the child is left of center. Center 240, child center 150, width 180:
			// (90/180)*60 = 30. Zero width yields an infinite quotient, cast to an int extreme and
			// clamped to ±60.
			unSelectRotateAngle = (int) (((float) (mCoveflowCenter - childCenter) / childWidth) * mMaxRotationAngle);

			if ( Math.abs(unSelectRotateAngle) > mMaxRotationAngle ) {
				unSelectRotateAngle = (unSelectRotateAngle < 0) ? -mMaxRotationAngle : mMaxRotationAngle;
			}

			applyTransformation((ImageView) child, transformation, unSelectRotateAngle);
		}

		return true;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Center of the padded content area, e.g. width 480 with no padding gives 240. It is set
		// before super so it is current for later layout.
		mCoveflowCenter = (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();

		super.onSizeChanged(w, h, oldw, oldh);
	}
}
