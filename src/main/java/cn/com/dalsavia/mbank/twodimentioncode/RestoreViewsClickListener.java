/*
 * Title-bar click handler for ElectricMoneyCreateActivity. It shows the pop-up layer and its
 * backdrop and clears both title listeners until saveInAlbum restores them.
 */
package cn.com.dalsavia.mbank.twodimentioncode;

import android.view.View;

final class RestoreViewsClickListener implements View.OnClickListener {
	final ElectricMoneyCreateActivity activity;

	RestoreViewsClickListener(ElectricMoneyCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.popLayout.setVisibility(View.VISIBLE);
		activity.backgroundLayout.setVisibility(View.VISIBLE);
		activity.titleBar.setLeftClickListener(null);
		activity.titleBar.setRightClickListener(null);
	}
}
