package cn.com.dalsavia.mbank.activity.node;

import android.view.View;

import cn.com.brinevik.mbank.util.StringUtil;

final class ReloadOrgListener implements android.view.View.OnClickListener {
    ReloadOrgListener(MyServerListActivity activity) {
		this.activity = activity;
	}

	final MyServerListActivity activity;

	public void onClick(View _view) {

		// Clears yuyueSelected and restores the list, the reverse of StartLoadingListener.
		activity.yuyueSelected = false;
		MyServerListActivity.updateTabStyle(activity, true);
		activity.queueListView.setVisibility(View.VISIBLE);
		activity.yuyueListView.setVisibility(View.GONE);
		// A saved strOrgNum loads that queue directly. With none stored, the organisation list is
		// shown instead.
		activity.orgNum = activity.queuePrefs.getString("strOrgNum", "");
		if (StringUtil.isNotEmpty(activity.orgNum)) {
			activity.showLoading("正在加载信息 ");
			new QueueInfoLoadTask(activity).execute(new String[0]);
			activity.titleBar.setRightText("刷新   ");
		} else {
			MyServerListActivity.showNoQueueInfo(activity);
		}
	}

}
