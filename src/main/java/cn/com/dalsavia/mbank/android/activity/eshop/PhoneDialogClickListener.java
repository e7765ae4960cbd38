package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 商户详细页面咨询电话确认事件，打开拨号界面
 */
final class PhoneDialogClickListener implements DialogInterface.OnClickListener {

	final EshopMerchanrDetailActivity activity;

	private final String number;

	PhoneDialogClickListener(EshopMerchanrDetailActivity mcha, String number) {
		activity = mcha;
		this.number = number;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// ACTION_DIAL fills in the number; the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
		activity.startActivity(intent);
		dialog.dismiss();
	}

}
