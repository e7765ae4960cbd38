/*
 * Dialog button handler that opens the system location source settings screen and then closes the
 * dialog. Request code 0 is used, so the return from settings reaches the activity's
 * onActivityResult under that code.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 商户主页在没有打开GPS的情况下跳转定位设置的弹窗点击事件
 */
final class LocationSettingsClickListener implements
		DialogInterface.OnClickListener {

	final EShopMerchantActivity activity;

	LocationSettingsClickListener(EShopMerchantActivity mcha) {
		activity = mcha;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(
				Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		activity.startActivityForResult(intent, 0);
		dialog.dismiss();
	}

}
