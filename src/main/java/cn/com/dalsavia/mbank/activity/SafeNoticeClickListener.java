/*
 * Back-button handler for SafeNoticeActivity: finishes it and passes 0,0, which YTActivity's
 * transition override turns into a fade, or none on tablets.
 */
package cn.com.dalsavia.mbank.activity;

import android.view.View;

final class SafeNoticeClickListener implements View.OnClickListener {
	
	final SafeNoticeActivity activity;
	
	SafeNoticeClickListener(SafeNoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
		activity.overridePendingTransition(0, 0);
	}
}
