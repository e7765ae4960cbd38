/*
 * When the summary screen's details icon is tapped, starts MBAccountActivity with a MenuItemBean
 * extra under the key "bean", whose path is set to a fixed forward path.
 */
package cn.com.dalsavia.mbank.android.activity.bsbmoney;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.config.AppConfig;

final class OpenAccountListener implements View.OnClickListener {
	final BsbMoneyActivity activity;

	OpenAccountListener(BsbMoneyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		Intent mIntent = new Intent();
		MenuItemBean mb = new MenuItemBean();
		mb.setPath("/forward/PP260010.do");
		mIntent.putExtra("bean", mb);
		// The target is named by class-name string inside AppConfig.appPackage, so this string
		// must match that activity's full class name.
		mIntent.setClassName(AppConfig.appPackage,
				"cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
		activity.startActivity(mIntent);
	}
}
