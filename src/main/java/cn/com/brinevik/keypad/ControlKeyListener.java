package cn.com.brinevik.keypad;

import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.location.CommonUtil;
import cn.com.brinevik.mbank.util.StringUtils2;
import com.brinevik.mbank.util.security.TextCipher;

/**
 * Handles control key clicks (cancel, ok, delete, space).
 */
final class ControlKeyListener implements View.OnClickListener {
	final PasswordKeyboard keyboard;

	ControlKeyListener(PasswordKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// Delete: the field length counts entered characters, so a length of 0 or 1 clears both
		// the field and encryptedInput. Otherwise the last mask character is dropped and encryptedInput is
		// replaced by TextCipher.decryptTrimmed of its current value.
		case R.id.keypad_sign_new_c: {
			keyboard.inputText = keyboard.passwordEdit.getText().toString();
			if (CommonUtil.isEmpty(keyboard.inputText) || keyboard.inputText.length() <= 1) {
				keyboard.inputText = "";
				AppConfig.encryptedInput = "";
			} else {
				keyboard.inputText = keyboard.inputText.substring(0, keyboard.inputText.length() - 1);
				AppConfig.encryptedInput = TextCipher.decryptTrimmed(new StringBuffer(AppConfig.encryptedInput)).toString();
			}
			keyboard.passwordEdit.setText(keyboard.inputText);
			if (!keyboard.inlineMode) {
				keyboard.inputDisplay.setText(keyboard.inputText);
				return;
			}
			return;

		}
		// Cancel: popup mode only closes the popup. Inline mode reports an empty result through
		// jsBridge and clears encryptedInput.
		case R.id.keypadview_left_btnnew: {
			if (!keyboard.inlineMode) {
				keyboard.popupWindow.dismiss();
				return;
			} else {
				keyboard.jsBridge.hideCallPwdBoardBackNew("");
				AppConfig.encryptedInput = "";
				return;
			}
		}

		// Appends a space to the field and chains it into encryptedInput like any other key.
		case R.id.sign_kg: {
			keyboard.inputText = keyboard.passwordEdit.getText().toString();
			if (keyboard.inputText.length() < keyboard.maxLength) {
				AppConfig.encryptedInput = TextCipher.encryptBuffer(new StringBuffer(AppConfig.encryptedInput), " ").toString();
				keyboard.inputText += " ";
				keyboard.passwordEdit.setText(keyboard.inputText);
				if (!keyboard.inlineMode) {
					keyboard.inputDisplay.setText(keyboard.inputText);
				}
			}
			break;
		}
		// Confirm: in inline mode with nothing typed, encryptedInput is cleared and the bridge is not
		// called. Otherwise the page receives decryptReversed of encryptedInput.
		case R.id.digitkeypad_oknew: {
			if (!keyboard.inlineMode) {
				keyboard.passwordEdit.setText(keyboard.inputText);
				if (!keyboard.inlineMode) {
					keyboard.inputDisplay.setText(keyboard.inputText);
				}
				keyboard.popupWindow.dismiss();
				return;
			} else {
				if (StringUtils2.isEmpty(keyboard.inputText)) {
					AppConfig.encryptedInput = "";
					return;
				}
				keyboard.jsBridge.hideCallPwdBoardBackNew(TextCipher.decryptReversed(AppConfig.encryptedInput.toString()).toString());
				return;
			}
		}
		// Same delete handling as the sign panel's delete key above.
		case R.id.key_pad_sign_c:
		case R.id.keypad_num_new_c: {
			keyboard.inputText = keyboard.passwordEdit.getText().toString();
			if (CommonUtil.isEmpty(keyboard.inputText) || keyboard.inputText.length() <= 1) {
				keyboard.inputText = "";
				AppConfig.encryptedInput = "";
			} else {
				keyboard.inputText = keyboard.inputText.substring(0, keyboard.inputText.length() - 1);
				AppConfig.encryptedInput = TextCipher.decryptTrimmed(new StringBuffer(AppConfig.encryptedInput)).toString();
			}
			keyboard.passwordEdit.setText(keyboard.inputText);
			if (!keyboard.inlineMode) {
				keyboard.inputDisplay.setText(keyboard.inputText);
				return;
			}
			return;
		}

		// Any other id, including the kg button, is ignored.
		default:
			return;
		}
	}
}
