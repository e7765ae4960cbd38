package cn.com.dalsavia.mbank.android.activity.eshop;

import android.view.View;

/**
 * 商户详细页面收藏按钮点击事件
 */
final class MerchantDetailClickListener implements View.OnClickListener {

	final EshopMerchanrDetailActivity activity;

	MerchantDetailClickListener(EshopMerchanrDetailActivity mcha) {
		activity = mcha;
	}

	@Override
	public void onClick(View v) {
		// Only the state and icon change here; onDestroy writes the favourites.
		EshopMerchanrDetailActivity.toggleCollectState(activity);
	}

}
