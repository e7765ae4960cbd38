/*
 * Main-thread handler for ChargeStandardMenu2Activity, fed by ChargeStandardMenu2LoadThread
 * through handler5. Message 1 shows the list with fresh data. Message 2 shows the empty-state text
 * and an alert, and the loading indicator is dismissed after either message.
 */
package cn.com.dalsavia.mbank.activity.charge;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.listview.ListViewUtil;

final class ChargeStandardMenu2Handler extends Handler
{
	final ChargeStandardMenu2Activity activity;

	ChargeStandardMenu2Handler(ChargeStandardMenu2Activity parent)
	{
		this.activity = parent;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 1:
			// The content area, hidden until data arrives, is shown together with the list.
			this.activity.contentLayout.setVisibility(View.VISIBLE);
			this.activity.emptyText.setVisibility(View.GONE);
			this.activity.listView.setVisibility(View.VISIBLE);
			String tips = this.activity.logTag;
			tips = this.activity.titleText3 + ",加载成功。";

			this.activity.adapter.notifyDataSetChanged();
			// The list height is recomputed after the adapter refresh so the new row count fits.
			ListViewUtil.setListViewHeight(this.activity.listView);
			break;

		// On failure the list is hidden behind the empty-state text and an alert reports that no
		// data was found.
		case 2:
			this.activity.emptyText.setVisibility(View.VISIBLE);
			this.activity.listView.setVisibility(View.GONE);
			String tips2 = this.activity.logTag;
			tips2 = this.activity.titleText3 + ",加载失败。";
			DialogUtils.showAlert(this.activity.activity, "查询不到数据。");
		}
		// Runs after every message, so the indicator shown in onCreate is always cleared.
		this.activity.dismissLoading();
	}
}
