/*
 * Mode button of the near/city dialog, which compares the text of the chosen option. "城市" sends
 * code 1 to open the city list. Any other choice sets the label to 我的附近 and sortOrderNear2 to
 * "near", then sends code 0 to reload page 1 in that mode.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.DialogInterface;

import cn.com.dalsavia.mbank.config.AppConfig;

/**
 * 商户列表弹窗模式按钮点击事件
 */
final class MerchantListModeClickListener implements
		DialogInterface.OnClickListener {

	final EshopMerchantListActivity activity;

	MerchantListModeClickListener(EshopMerchantListActivity mcha) {
		activity = mcha;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// selectedNearIndex has to be a valid index into nearOptions when the button is pressed.
		if (activity.nearOptions[activity.selectedNearIndex]
				.equals("城市")) {
			activity.handler.sendEmptyMessage(1);
		} else {
			activity.nearView.setText("我的附近");
			// 设置点击排序方式为我的附近
			AppConfig.sortOrderNear2 = "near";

			activity.handler.sendEmptyMessage(0);
		}
	}
}
