/*
 * Handles taps on BottomBarView's four tab icons: the icon id picks tab 1–4 into the shared static
 * clickLocation, which is stored as the app's bottom index. Tapping a tab other than selectedIndex
 * starts MainActivity without animation and finishes the current activity.
 */
package cn.com.brinevik.mbank.views;

import android.app.Activity;
import android.view.View;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.AppConfig;

final class BottomBarClickListener implements View.OnClickListener {
	final BottomBarView barView;

	BottomBarClickListener(BottomBarView aTarget) {
		barView = aTarget;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_favorite_one:
			barView.clickLocation = 1;
			break;
		case R.id.iv_mbank_two:
			barView.clickLocation = 2;
			break;
		case R.id.iv_invest_three:
			barView.clickLocation = 3;
			break;
		case R.id.iv_lifesetvice_four:
			barView.clickLocation = 4;
			break;
		}
		MobileBankApplication.setBottomIndex(barView.clickLocation);
		// A repeat tap on the selected tab sets selectedIndex to -1: with selectedIndex 2, tapping
		// 2 starts nothing, but the next tap on 2 starts MainActivity.
		if (barView.selectedIndex != barView.clickLocation) {
			barView.intent
					.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.MainActivity");
			MobileBankApplication.setBottomIndex(barView.clickLocation);

			((Activity) barView.context).startActivity(barView.intent);
			((Activity) barView.context).overridePendingTransition(0, 0);
			((Activity) barView.context).finish();
			barView.selectedIndex = barView.clickLocation;
		} else {
			barView.selectedIndex = -1;
		}

	}
}
