/*
 * Dialog button handler that aborts the receipt image download: it stops the download task,
 * cancels the progress dialog, and closes the screen with a slide-left-in, slide-right-out
 * transition.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.content.DialogInterface;

final class EleHuidanCancelListener implements DialogInterface.OnClickListener
{
	final EleHuidanActivity activity;

	EleHuidanCancelListener(EleHuidanActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		activity.closeImageDownloadTask();
		activity.progressDialog3.cancel();
		activity.finish();
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
