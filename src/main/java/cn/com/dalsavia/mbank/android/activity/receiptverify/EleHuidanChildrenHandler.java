/*
 * Handler that, on any message, copies the bitmap currently shown in the activity's image view
 * into the activity's bitmap field, which the save button later writes out.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.os.Handler;
import android.os.Message;

import cn.com.brinevik.mbank.util.ImageSaveUtil;

final class EleHuidanChildrenHandler extends Handler
{
	final EleHuidanChildreActivity activity;

	EleHuidanChildrenHandler(EleHuidanChildreActivity activity)
	{
		super();
		this.activity = activity;
	}

	// 从图片控件取出当前显示的位图
	@Override
	public final void handleMessage(Message msg)
	{
		// msg.what is not examined; EleHuidanChildrenScaleRunnable sends code 100.
		activity.bitmap = ImageSaveUtil.getBitmapFromImageView(activity.imageView);
	}
}
