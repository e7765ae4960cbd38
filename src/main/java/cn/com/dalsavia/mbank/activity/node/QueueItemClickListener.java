package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.com.dalsavia.mbank.activity.node.model.NodeSummary;
import cn.com.dalsavia.mbank.config.AppConfig;

final class QueueItemClickListener implements AdapterView.OnItemClickListener {
    QueueItemClickListener(MyServerListActivity activity) {
		this.activity = activity;
	}

	final MyServerListActivity activity;

	public void onItemClick(AdapterView _av, View view, int pos, long id) {
		activity.selectedSummary = (NodeSummary) ((Adapter)_av.getAdapter()).getItem(pos);
		if (activity.selectedSummary != null) {
			// Extras come from NodeSummary getters whose names differ from the keys, e.g. getImage
			// feeds "serviceId" and getUrl feeds "strQueueNum".
			Intent intent = new Intent();
			intent.setClassName(AppConfig.appPackage,
					"cn.com.dalsavia.mbank.activity.node.BankSiteQueueDetailsActivity");
			intent.putExtra("orgName", activity.selectedSummary.getTitle());
			intent.putExtra("orgType", activity.selectedSummary.getContent());
			intent.putExtra("serviceId", activity.selectedSummary.getImage());
			intent.putExtra("orgNum", activity.selectedSummary.getSummary());
			intent.putExtra("waitNum", activity.selectedSummary.getAuthor());
			intent.putExtra("PRINTTIME", activity.selectedSummary.getSource());
			intent.putExtra("strQueueNum", activity.selectedSummary.getUrl());
			activity.startActivity(intent);
		}
	}

}
