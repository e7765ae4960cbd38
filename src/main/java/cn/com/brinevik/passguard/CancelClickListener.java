/*
 * On click, hides the secure keyboard and closes the password page without setting the activity's
 * result.
 */
package cn.com.brinevik.passguard;

import android.view.View;

/**
 * 点击取消
 */
final class CancelClickListener implements View.OnClickListener {
	PassguardKeyboardAct activity;
	CancelClickListener(PassguardKeyboardAct activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.passwordEdit.dismissKeyboard();//关闭安全键盘
		activity.finish();
	}
}
