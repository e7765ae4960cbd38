/*
 * Shows a loading indicator and starts CheckYuyueTask when the check button on the reservation
 * detail screen is clicked; the task dismisses the indicator when it ends.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.View;

final class CheckYuyueListener implements android.view.View.OnClickListener {
    CheckYuyueListener(BankSiteYuyueDetailActivity activity) {
		this.activity = activity;
	}

	final BankSiteYuyueDetailActivity activity;

	public void onClick(View _view) {
		activity.showLoading("加载中...");
		new CheckYuyueTask(activity).execute(new String[0]);
	}

}
