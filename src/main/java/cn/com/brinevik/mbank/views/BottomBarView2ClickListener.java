/*
 * Maps a tapped icon's id to tab 1–4. Only when that tab differs from the bar's currentTab does it
 * store the tab as the app's bottom index, set AppConfig.debugEnabled, record the tab being left
 * in AppConfig.startPage and finish the host activity with a fade.
 */
package cn.com.brinevik.mbank.views;

import android.app.Activity;
import android.view.View;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.AppConfig;

final class BottomBarView2ClickListener implements View.OnClickListener {
	final BottomBarView2 barView;

	BottomBarView2ClickListener(BottomBarView2 aTarget) {
		barView = aTarget;
	}

	@Override
	public final void onClick(View v) {
		// An id outside the four icons leaves the previous clickLocation in place.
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

		if (barView.currentTab != barView.clickLocation) {

			MobileBankApplication.setBottomIndex(barView.clickLocation);
			AppConfig.debugEnabled = true;
			AppConfig.startPage = barView.currentTab;

			((Activity) barView.context).finish();
			((Activity) barView.context).overridePendingTransition(
					android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}
}
