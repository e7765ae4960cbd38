/*
 * Handles a tap on a reservation list row. Rows whose sender is "预约排号" open the reservation detail
 * screen for result code 11 with no transition. Other rows show the pop-up menu, with edit and
 * undo buttons chosen by the row's contactPhone code. The tapped detail is stored on the activity
 * before either branch runs.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.dalsavia.mbank.activity.node.model.NodeDetail;
import cn.com.dalsavia.mbank.config.AppConfig;

final class ServerListItemClickListener implements AdapterView.OnItemClickListener {
    ServerListItemClickListener(MyServerListActivity activity) {
		this.activity = activity;
	}

	final MyServerListActivity activity;

	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		activity.detail = (NodeDetail) parent.getAdapter().getItem(pos);
		if (activity.detail != null)
			if ("预约排号".equals(activity.detail.getSender())) {
				Intent intent = new Intent();
				intent.putExtra("bean", activity.detail);
				intent.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.activity.node.BankSiteYuyueDetailActivity");
				activity.startActivityForResult(intent, 11);
				activity.overridePendingTransition(0, 0);
			} else {
				activity.popMenu.setVisibility(View.VISIBLE);
				// Code "01" shows both edit and undo, "02" or "03" shows only undo, and any other
				// value hides both. The menu itself is shown in every case.
				if ("01".equals(activity.detail.getContactPhone())) {
					activity.editButton.setVisibility(View.VISIBLE);
					activity.undoButton.setVisibility(View.VISIBLE);
				} else if ("02".equals(activity.detail.getContactPhone())
						|| "03".equals(activity.detail.getContactPhone())) {
					activity.editButton.setVisibility(View.GONE);
					activity.undoButton.setVisibility(View.VISIBLE);
				} else {
					activity.editButton.setVisibility(View.GONE);
					activity.undoButton.setVisibility(View.GONE);
				}
			}
	}

}
