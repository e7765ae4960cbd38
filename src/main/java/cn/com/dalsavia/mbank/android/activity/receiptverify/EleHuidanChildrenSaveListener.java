/*
 * Save button handler that passes the activity's bitmap field to ImageSaveUtil; that field is
 * filled by EleHuidanChildrenHandler, and a click before then saves whatever the field holds.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.view.View;

import cn.com.brinevik.mbank.util.ImageSaveUtil;

final class EleHuidanChildrenSaveListener implements View.OnClickListener 
{
	final EleHuidanChildreActivity activity;
	
	EleHuidanChildrenSaveListener(EleHuidanChildreActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view)
	{
		ImageSaveUtil.saveBitmap(activity.context4, activity.bitmap);
	}
}
