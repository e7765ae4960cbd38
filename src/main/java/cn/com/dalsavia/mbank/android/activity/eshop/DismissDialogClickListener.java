/*
 * Dialog button handler for the merchant list screen that only closes its own dialog; the stored
 * activity is never read.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.DialogInterface;

/**
 * 商户列表弹窗关闭点击事件
 */
final class DismissDialogClickListener implements DialogInterface.OnClickListener {

	final EshopMerchantListActivity activity;

	DismissDialogClickListener(EshopMerchantListActivity mcha) {
		activity = mcha;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
