/*
 * Save button handler that writes the download activity's decoded receipt bitmap through
 * ImageSaveUtil, and does nothing while no bitmap has been decoded.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.view.View;

import cn.com.brinevik.mbank.util.ImageSaveUtil;

final class ImageDownloadSaveListener implements View.OnClickListener 
{
	final ImageDownloadActivity activity;

	ImageDownloadSaveListener(ImageDownloadActivity activity) 
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) 
	{
		if (activity.bitmap != null)
		{
			ImageSaveUtil.saveBitmap(activity.context5, activity.bitmap);
		}
	}
}
