/*
 * OK button for the unstable-network dialog of ImageDownloadHandler. It does the same as
 * ImageDownloadErrorListener: result -111 on activity11, finish it, then a slide transition on the
 * download activity.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.content.DialogInterface;

final class ImageDownloadNetworkErrorListener implements DialogInterface.OnClickListener
{
	final ImageDownloadHandler handler;

	ImageDownloadNetworkErrorListener(ImageDownloadHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		handler.activity.activity11.setResult(-111);
		handler.activity.activity11.finish();
		handler.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
