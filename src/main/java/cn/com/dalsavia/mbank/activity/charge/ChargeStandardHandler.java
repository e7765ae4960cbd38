/*
 * Main-thread handler for ChargeStandardView's list. Message 1 shows the content area and list and
 * refreshes the adapter. Message 2 shows an alert and the empty-state text, and the loading
 * indicator is dismissed after either message.
 */
package cn.com.dalsavia.mbank.activity.charge;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.listview.ListViewUtil;

final class ChargeStandardHandler extends Handler
{
	final ChargeStandardView view;

	ChargeStandardHandler(ChargeStandardView parent)
	{
		this.view = parent;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		// The content area is made visible only once data has loaded.
		case 1:
			this.view.contentLayout.setVisibility(View.VISIBLE);
			this.view.emptyText.setVisibility(View.GONE);
			this.view.listView.setVisibility(View.VISIBLE);
			String tips = this.view.logTag;
			tips = this.view.titleText4 + ",加载成功。";

			this.view.adapter.notifyDataSetChanged();
			// The list height is recomputed after the refresh, so it matches the new row count.
			ListViewUtil.setListViewHeight(this.view.listView);
			break;

		// On failure, the alert appears first and the list is then hidden behind the empty-state
		// text.
		case 2:
			String tips2 = this.view.logTag;
			tips2 = this.view.titleText4 + ",加载失败。";
			DialogUtils.showAlert(this.view.activity, "查询不到数据。");
			this.view.emptyText.setVisibility(View.VISIBLE);
			this.view.listView.setVisibility(View.GONE);
		}
		// Runs after any message, so the indicator shown by onCreate or by a refresh is always
		// cleared.
		this.view.dismissLoading();
	}
}
