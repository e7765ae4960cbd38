package cn.com.dalsavia.mbank.android.activity.mobilebank;

import android.view.View;

/**
 * Back closes the group activity with no exit animation.
 */
final class BackButtonClickListener implements View.OnClickListener{

	final MobileGroup activity;

	BackButtonClickListener(MobileGroup activity){

		this.activity = activity;
	}

	@Override
	public void onClick(View arg0){
		activity.groupActivity.finish();
		activity.groupActivity.overridePendingTransition(0, 0);
	
	}

}
