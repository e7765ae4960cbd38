/*
 * Runs on the main thread and applies the result of ChargeDetailLoadThread to ChargeDetailView. It
 * uses message 1 for loaded data and message 2 for no data or failure, and the loading indicator
 * is dismissed after either message.
 */
package cn.com.dalsavia.mbank.activity.charge;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.dalsavia.mbank.utils.DialogUtils;

final class ChargeDetailHandler extends Handler
{
	final ChargeDetailView view;

	ChargeDetailHandler(ChargeDetailView parent)
	{
		this.view = parent;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		int groupCount;
		int i;
		switch (msg.what)
		{
		// On success, the empty-state text is hidden and the list is shown before the adapter is
		// told that groups and children have changed.
		case 1:
			this.view.emptyText.setVisibility(View.GONE);
			this.view.expandListView.setVisibility(View.VISIBLE);
			String tips = this.view.logTag;
			tips = this.view.titleText2 + ",加载成功。";

			this.view.adapter.notifyDataSetChanged();

			groupCount = this.view.adapter.getGroupCount();
			// Groups are expanded only after notifyDataSetChanged, because the group count is zero
			// until the adapter sees the new rows.
			for (i = 0; i < groupCount; i++)
				this.view.expandListView.expandGroup(i);
			break;

		// On failure, the empty-state text replaces the list and an alert reports that no data was
		// found.
		case 2:
			this.view.emptyText.setVisibility(View.VISIBLE);
			this.view.expandListView.setVisibility(View.GONE);
			String tips2 = this.view.logTag;
			tips2 = this.view.titleText2 + ",加载失败。";
			DialogUtils.showAlert(this.view.activity, "查询不到数据。");
		}

		// This runs after any message, including an unknown what, so the loading indicator never
		// stays up once a message arrives.
		this.view.dismissLoading();
	}
}
