/*
 * OK-button handler for the load-failure alert. It finishes the activity reached through the
 * handler's activity.activity field and then closes the dialog.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.DialogInterface;

/**
 * 商户主页弹窗确定点击事件,finish当前activity
 */
final class FinishActivityClickListener implements DialogInterface.OnClickListener {

	final EShopMerchantHandler handler;

	FinishActivityClickListener(EShopMerchantHandler mcha) {
		handler = mcha;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		handler.activity.activity.finish();
		dialog.dismiss();
	}

}
