/*
 * Opens the city list screen for a result. Each click reuses the activity's shared listIntent,
 * resets its target class and the currentCity/currentCityID extras, and starts it without a
 * transition animation.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.view.View;

import cn.com.dalsavia.mbank.config.AppConfig;

/**
 * 商户主页切换城市执行事件
 */
final class CityPickClickListener implements View.OnClickListener {

	final EShopMerchantActivity activity;

	CityPickClickListener(EShopMerchantActivity mcha) {
		activity = mcha;
	}

	@Override
	public void onClick(View v) {
		activity.listIntent.setClassName(AppConfig.appPackage,
				activity.getCitiesListActivityName());
		activity.listIntent.putExtra("currentCity",
				activity.getChosenCityName());
		activity.listIntent.putExtra("currentCityID",
				activity.getChosenCityId());
		// The picked city comes back to the activity's onActivityResult under request code 1.
		activity.startActivityForResult(activity.listIntent, 1);
		activity.overridePendingTransition(0, 0);
	}

}
