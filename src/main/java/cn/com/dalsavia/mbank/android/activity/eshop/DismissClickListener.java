/*
 * Dialog button handler for the merchant home screen that only closes its own dialog; the stored
 * activity is never read.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.DialogInterface;

/**
 * 商户主页弹窗关闭弹窗点击事件
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

	final EShopMerchantActivity activity;

	DismissClickListener(EShopMerchantActivity mcha) {
		activity = mcha;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
