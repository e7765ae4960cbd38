/*
 * Confirm handler for a contact's phone-number list. It takes the number at selectedIndex and
 * normalizes it. It then checks it as a mobile number only, or as a mobile or landline number,
 * depending on onlyMobile. A number that passes is sent to the page's contactCallback function
 * together with callbackName.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.brinevik.mbank.http.Phone;

final class RechargeNumberConfirmListener implements DialogInterface.OnClickListener {

	RechargeNumberConfirmListener(YTWebViewActivity activity, String callbackName) {
		this.activity = activity;
		this.callbackName = callbackName;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String debugMsg = "一个人联系方式列表对话框id:" + activity.selectedIndex;
		// A negative or out-of-range index skips the callback, but the dialog is still dismissed.
		if (activity.selectedIndex >= 0 &&
				activity.selectedIndex < activity.contacts.size()) {
			Phone phone = (Phone) activity.contacts.get(activity.selectedIndex);
			String phoneValue = YTWebViewActivity.normalizePhone(phone.getNumber());
			if (activity.onlyMobile) { // 即只允许手机号码
				if (!YTWebViewActivity.isMobileNumber(phoneValue)) {
					// An invalid number shows a toast and returns before the callback and before
					// the explicit dismiss() below.
					Toast.makeText(activity.activity, "无效的手机号码!",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} else { // 允许找固话
				if (!YTWebViewActivity.isMobileNumber(phoneValue)
						&& !YTWebViewActivity.isPhoneNumber(phoneValue)) {
					Toast.makeText(activity.activity, "无效的充值号码!",
							Toast.LENGTH_SHORT).show();
					return;
				}
			}

			StringBuffer jsHandler = new StringBuffer();
			// With contactCallback "setNo", callbackName "mobile" and number "12345", this builds
			// javascript:setNo('mobile','12345').
			jsHandler.append("javascript:").append(activity.contactCallback)
					.append("('").append(callbackName)
					.append("','").append(phoneValue).append("')");
			activity.webView.loadUrl(jsHandler.toString());
		}

		dialog.dismiss();
	}

	final YTWebViewActivity activity;
	private final String callbackName;

}
