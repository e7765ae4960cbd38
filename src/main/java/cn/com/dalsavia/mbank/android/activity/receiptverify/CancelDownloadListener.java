/*
 * Handles a dialog button click by cancelling the download of the given ImageDownloadActivity and
 * closing its progress dialog. It then finishes activity11 with result code -111 and sets a
 * slide-out transition on the activity itself.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.content.DialogInterface;

/**
 * 取消下载的方法
 */
final class CancelDownloadListener implements DialogInterface.OnClickListener {
    final ImageDownloadActivity activity;

    CancelDownloadListener(ImageDownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ImageDownloadActivity.cancelDownload(activity);
        activity.progressDialog4.cancel();
        activity.activity11.setResult(-111);
        activity.activity11.finish();
        activity.overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }
}
