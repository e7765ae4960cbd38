/*
 * Handles the confirm button: with text entered and the keyboard showing, it builds the activity's
 * result from the password control's outputs, then clears and hides the keyboard; otherwise it
 * clears the control, closes the page and shows one of two prompts.
 */
package cn.com.brinevik.passguard;

import android.view.View;

import cn.com.dalsavia.mbank.android.activity.account.SysClientJsImpl;
import cn.com.dalsavia.mbank.config.AppConfig;

/**
 * 点击键盘确认按钮
 */
final class ConfirmClickListener implements View.OnClickListener {

	//未输入密码时的提示
	private final String nullMsg;
	//密码不合法时的提示
	private final String msg;
	//随机因子
	private final String random;
	
	//回调函数名
	private final String callbackName;
	PassguardKeyboardAct activity;
	ConfirmClickListener(PassguardKeyboardAct activity,String nullMsg, String msg,
			String random,String callbackName) {
		this.activity = activity;
		this.nullMsg = nullMsg;
		this.msg = msg;
		this.random = random;
		this.callbackName = callbackName;
	}
	@Override
	public void onClick(View v) {
		activity.passwordEdit.clearFocus();
		if (activity.passwordEdit.getTextLength() > 0) {
	        if (activity.passwordEdit.isKeyboardShowing()) {
				// The random factor and public key are applied before the password outputs below
				// are read.
				activity.passwordEdit.setPresetText(random); 
				activity.passwordEdit.setSecretKey(AppConfig.publicKey);
				String sensitiveData = activity.passwordEdit.getPassword();//获取密码框密文
				int[] range = activity.passwordEdit.getSelectionRange();
				// Four pipe-separated fields: password, encrypted password, text length, selection
				// start; six characters with the caret at the end give a string ending "|6|6".
				activity.result =  sensitiveData + "|"+ activity.passwordEdit.getEncryptedPassword() +"|" + Integer.toString(activity.passwordEdit.getTextLength())+"|"+range[0];
				// The result is stored before clear() empties the control.
				activity.passwordEdit.clear();//清除密码控件内所有取值
				activity.passwordEdit.dismissKeyboard();
	        }else{
				activity.passwordEdit.clear();
			activity.finish();
			// Text was entered but the keyboard is not showing, so the invalid-password prompt is
			// shown.
			SysClientJsImpl.getInstance().showMessage(msg);
	        }
		}else{
			activity.passwordEdit.clear();
			activity.finish();
			SysClientJsImpl.getInstance().showMessage(nullMsg);
		}

	}
}
