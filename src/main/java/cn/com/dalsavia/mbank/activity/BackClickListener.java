/*
 * Click handler that finishes the screen held in the given YTActivity's activity field, passing
 * 0,0 so YTActivity's transition override picks a fade, or none on tablets.
 */
package cn.com.dalsavia.mbank.activity;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	
	final YTActivity activity;
	
	BackClickListener(YTActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		
		activity.activity.finish();
		activity.activity.overridePendingTransition(0, 0);
	}
	
}
