/*
 * Opens the queue details screen for the tapped item and copies the summary's fields into intent
 * extras under fixed keys. The summary is also kept on the activity, and a null item does nothing.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.dalsavia.mbank.activity.node.model.NodeSummary;
import cn.com.dalsavia.mbank.config.AppConfig;

final class QueueItemClickListener implements AdapterView.OnItemClickListener {
    QueueItemClickListener(MyServerListActivity activity) {
		this.activity = activity;
	}

	final MyServerListActivity activity;

	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		activity.summary = (NodeSummary) parent.getAdapter().getItem(pos);
		if (activity.summary != null) {
			Intent intent = new Intent();
			intent.setClassName(AppConfig.appPackage,
					"cn.com.dalsavia.mbank.activity.node.BankSiteQueueDetailsActivity");
			// The summary's generic fields carry queue data: title is the branch name, content the
			// branch type, image the service id, summary the branch number, author the wait count,
			// source the print time and url the queue number.
			intent.putExtra("orgName", activity.summary.getTitle());
			intent.putExtra("orgType", activity.summary.getContent());
			intent.putExtra("serviceId", activity.summary.getImage());
			intent.putExtra("orgNum", activity.summary.getSummary());
			intent.putExtra("waitNum", activity.summary.getAuthor());
			intent.putExtra("PRINTTIME", activity.summary.getSource());
			intent.putExtra("strQueueNum", activity.summary.getUrl());
			activity.startActivity(intent);
		}
	}

}
