package cn.com.dalsavia.mbank.activity.node;

import android.view.View;

import cn.com.brinevik.mbank.util.StringUtil;

final class ReloadOrgListener implements android.view.View.OnClickListener {
    ReloadOrgListener(MyServerListActivity activity) {
		this.activity = activity;
	}

	final MyServerListActivity activity;

	public void onClick(View _view) {

		// Clears yuyueMode and restores the list, the reverse of StartLoadingListener.
		activity.yuyueMode = false;
		activity.setListEnabled(true);
		activity.contentLayout.setVisibility(View.VISIBLE);
		activity.loadingLayout.setVisibility(View.GONE);
		// A saved strOrgNum loads that queue directly. With none stored, the organisation list is
		// loaded instead.
		activity.orgNum = activity.prefs.getString("strOrgNum", "");
		if (StringUtil.isNotEmpty(activity.orgNum)) {
			activity.showProgress("正在加载信息 ");
			new QueueInfoLoadTask(activity).execute(new String[0]);
			activity.loadingIndicator.setLoadingText("刷新   ");
		} else {
			MyServerListActivity.loadOrgList(activity);
		}
	}

}
