/*
 * Sets the imageView of the given ImageDownloadChildrenActivity to MATRIX scaling when run, so the
 * image is drawn through the view's image matrix.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.widget.ImageView;

final class ScaleTypeRunnable implements Runnable {
    final ImageDownloadChildrenActivity activity;

    ScaleTypeRunnable(ImageDownloadChildrenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }
}
