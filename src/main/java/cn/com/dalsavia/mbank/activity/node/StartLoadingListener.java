package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.android.session.SessionManager;
import cn.com.dalsavia.mbank.config.AppConfig;

final class StartLoadingListener implements android.view.View.OnClickListener {
    StartLoadingListener(MyServerListActivity activity) {
		this.activity = activity;
	}

	final MyServerListActivity activity;

	public void onClick(View _view) {
		// Sets yuyueMode and disables the list before loading, so list taps are off meanwhile.
		activity.searchBar.setVisibility(View.GONE);
		activity.yuyueMode = true;
		activity.contentLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.setListEnabled(false);
		if (SessionManager.getInstance().isLoggedIn()) {
			activity.showProgress("正在加载数据");
			new ReservationLoadTask(activity).execute(new String[0]);
		} else {
			// Without a session, this opens login with request code 100 and no transition instead
			// of loading.
			Intent intent = new Intent();
			intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
			intent.putExtra("flag", "client");
			activity.startActivityForResult(intent, 100);
			activity.overridePendingTransition(0, 0);
		}
	}

}
