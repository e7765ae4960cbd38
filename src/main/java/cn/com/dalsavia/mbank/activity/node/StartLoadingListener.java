/*
 * Switches the server list screen to the reservation tab. When a session is set up it then loads
 * reservations; otherwise it opens the login screen for result code 100 without a transition.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;

final class StartLoadingListener implements android.view.View.OnClickListener {
    StartLoadingListener(MyServerListActivity activity) {
		this.activity = activity;
	}

	final MyServerListActivity activity;

	public void onClick(View _view) {
		// Sets yuyueSelected and switches the tab style and lists before loading.
		activity.emptyMessage.setVisibility(View.GONE);
		activity.yuyueSelected = true;
		activity.queueListView.setVisibility(View.GONE);
		activity.yuyueListView.setVisibility(View.VISIBLE);
		MyServerListActivity.updateTabStyle(activity, false);
		// The tab switch happens before the session check, so the reservation tab stays selected
		// while the user logs in.
		if (SessionState.getInstance().isInitialized()) {
			activity.showLoading("正在加载数据");
			new ReservationLoadTask(activity).execute(new String[0]);
		} else {
			Intent intent = new Intent();
			intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
			intent.putExtra("flag", "client");
			activity.startActivityForResult(intent, 100);
			activity.overridePendingTransition(0, 0);
		}
	}

}
