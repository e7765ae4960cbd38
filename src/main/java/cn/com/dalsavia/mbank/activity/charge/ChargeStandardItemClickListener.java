/*
 * Row click listener for ChargeStandardView. It opens ChargeStandardMenu2Activity with the id of
 * the clicked charge type as messageId.
 */
package cn.com.dalsavia.mbank.activity.charge;

import android.view.View;
import android.widget.AdapterView;

import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.bean.ChargeType;

final class ChargeStandardItemClickListener implements AdapterView.OnItemClickListener
{
	final ChargeStandardView view;

	ChargeStandardItemClickListener(ChargeStandardView parent)
	{
		this.view = parent;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		String tips = this.view.logTag;
		tips = "点击的list的position:" + position + ",id:" + id;
		// The row position indexes the view's items list directly. The shared intent is reused
		// across clicks, and each click overwrites its messageId extra.
		this.view.intent.putExtra("messageId", ((ChargeType) this.view.items.get(position)).getId());
		this.view.intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.charge.ChargeStandardMenu2Activity");
		this.view.startActivity(this.view.intent);
		// Passing 0 for both animations switches screens with no transition.
		this.view.overridePendingTransition(0, 0);
	}
}
