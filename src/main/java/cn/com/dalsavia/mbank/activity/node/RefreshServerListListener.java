/*
 * Button handler for the server list screen whose only job is to pass the click on to the
 * activity, so all reload behaviour is defined there.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.view.View;

final class RefreshServerListListener implements android.view.View.OnClickListener {
    RefreshServerListListener(MyServerListActivity activity) {
		this.activity = activity;
	}

	final MyServerListActivity activity;

	/**
	 * Delegates entirely to refreshData on the activity.
	 */
	public void onClick(View _view) {
		activity.refreshData();
	}
}
