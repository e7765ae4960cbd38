/*
 * Single-choice dialog listener that only records the tapped row index in selectedNearIndex.
 * MerchantListModeClickListener reads that index when the dialog's mode button is pressed.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.DialogInterface;

/**
 * 商户列表附近/城市弹窗选择事件
 */
final class MerchantListChoiceListener implements
		DialogInterface.OnClickListener {

	final EshopMerchantListActivity activity;

	MerchantListChoiceListener(EshopMerchantListActivity mcha) {
		activity = mcha;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectedNearIndex = which;
	}
}
