/*
 * Back-button handler for ElectricMoneyCreateActivity. It opens the account activity with the
 * pp120001 action URL and no transition animation, then finishes the QR page.
 */
package cn.com.dalsavia.mbank.twodimentioncode;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;

final class ToAccountClickListener implements View.OnClickListener {
	final ElectricMoneyCreateActivity activity;

	/**
	 * One Intent is reused across clicks; each click overwrites the same class name and extra.
	 */
	Intent intent;
	
	ToAccountClickListener(ElectricMoneyCreateActivity activity) {
		this.activity = activity;
		intent = new Intent();
	}

	@Override
	public final void onClick(View view) {
		intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
		intent.putExtra("action_url", ApiUrls.pp120001Url);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
		activity.activity.finish();
	}
}
