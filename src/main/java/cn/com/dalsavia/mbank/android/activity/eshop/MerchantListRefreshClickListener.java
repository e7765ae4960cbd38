package cn.com.dalsavia.mbank.android.activity.eshop;

import android.view.View;

/**
 * 收藏商户列表编辑按钮点击事件，切换删除模式
 */
final class MerchantListRefreshClickListener implements View.OnClickListener {

	final EshopMerchantListActivity activity;

	MerchantListRefreshClickListener(EshopMerchantListActivity mcha) {
		activity = mcha;
	}

	@Override
	public void onClick(View v) {
		activity.handler.sendEmptyMessage(activity.msgRefresh);
	}

}
