/*
 * Runs the pop-up menu action for the selected reservation after hiding the menu. Edit and view
 * open MBAccountActivity with the URL from getRequestUrl, while undo starts ReservationCancelTask
 * with that URL behind a loading indicator.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.AppConfig;

final class ServerListOperationListener implements android.view.View.OnClickListener {
    ServerListOperationListener(MyServerListActivity activity) {
		this.activity = activity;
	}

	final MyServerListActivity activity;

	public void onClick(View view) {
		activity.hidePopMenu();
		String actionUrl = "";
		Intent intent = new Intent();
		// A view id other than the three buttons only hides the menu.
		switch (view.getId()) {
		case R.id.btn_edit:
			actionUrl = MyServerListActivity.getRequestUrl(activity, R.id.btn_edit);
			intent.putExtra("action_url", actionUrl);
			intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
			activity.startActivity(intent);
			break;

		case R.id.btn_undo:
			actionUrl = MyServerListActivity.getRequestUrl(activity, R.id.btn_undo);
			activity.showLoading("正在执行撤销，请稍等");
			// The cancel URL is passed as the task's only parameter, not through activity fields.
			new ReservationCancelTask(activity).execute(new String[] { actionUrl });
			break;

		case R.id.btn_view:
			actionUrl = MyServerListActivity.getRequestUrl(activity, R.id.btn_view);
			intent.putExtra("action_url", actionUrl);
			intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
			activity.startActivity(intent);
			break;

		}
		String logText = "=======大额预约列表操作=====" + actionUrl;
	}

}
