/*
 * Row click listener for ChargeStandardMenu2Activity. It opens ChargeDetailView for the tapped
 * sub-type and passes the sub-type's name as headTitle and its id as messageId.
 */
package cn.com.dalsavia.mbank.activity.charge;

import android.view.View;
import android.widget.AdapterView;

import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.bean.ChargeType;

final class ChargeStandardMenu2ItemClickListener implements AdapterView.OnItemClickListener
{
	final ChargeStandardMenu2Activity activity;

	ChargeStandardMenu2ItemClickListener(ChargeStandardMenu2Activity parent)
	{
		this.activity = parent;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		String tips = this.activity.logTag;
		tips = "点击的list的position:" + position + ",id:" + id;
		// The position indexes items2 directly; getItem on the adapter is not used.
		ChargeType type = (ChargeType) this.activity.items2.get(position);

		// ChargeDetailView shows headTitle in its title bar and sends messageId to its detail
		// request.
		this.activity.intent.putExtra("headTitle", type.getName());
		this.activity.intent.putExtra("messageId", type.getId());
		this.activity.intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.charge.ChargeDetailView");
		this.activity.startActivity(this.activity.intent);
		// Both animations set to 0 switch screens with no transition.
		this.activity.overridePendingTransition(0, 0);
	}
}
