/*
 * Task that switches the activity's image view to matrix scaling and only then posts an empty
 * message with code 100 to handler23.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.widget.ImageView;

final class EleHuidanChildrenScaleRunnable implements Runnable
{
	final EleHuidanChildreActivity activity;

	EleHuidanChildrenScaleRunnable(EleHuidanChildreActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run()
	{
		activity.imageView.setScaleType(ImageView.ScaleType.MATRIX); // 设置点击的图片可以进行操作
		activity.handler23.sendEmptyMessage(100); // 向handler发出消息
	}
}
