/*
 * Handles a digit key on PasswordKeyboard. It reloads inputText from the field and, only while the
 * field is shorter than maxLength, finds the tapped id's index in digitIds. It then encrypts that
 * button's label onto AppConfig.encryptedInput and appends one "*" to the field. An id that
 * matches no digit, or a full field, adds nothing.
 */
package cn.com.brinevik.keypad;

import android.view.View;

import cn.com.dalsavia.mbank.config.AppConfig;
import com.brinevik.mbank.util.security.TextCipher;

/**
 * Handles digit button clicks (0-9).
 */
final class DigitKeyListener implements View.OnClickListener {
	final PasswordKeyboard keyboard;

	DigitKeyListener(PasswordKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final void onClick(View v) {
		keyboard.inputText = keyboard.passwordEdit.getText().toString();
		int resId = v.getId();
		if (keyboard.inputText.length() < keyboard.maxLength) {
			for (int i = 0; i < keyboard.digitIds.length; i++) {
				if (resId != keyboard.digitIds[i]) {
				} else if (keyboard.inputText.length() == keyboard.maxLength) {
					return;
				} else {
					// The button's label is the value encrypted into encryptedInput; the field itself
					// only gains one "*".
					AppConfig.encryptedInput = TextCipher.encryptBuffer(new StringBuffer(AppConfig.encryptedInput),
							keyboard.digitButtons[i].getText().toString()).toString();
					keyboard.inputText += "*";
					keyboard.passwordEdit.setText(keyboard.inputText);
					if (!keyboard.inlineMode) {
						keyboard.inputDisplay.setText(keyboard.inputText);
					}
					break;
				}
			}
			// This runs even when no id matched, rewriting the field with the text read at the
			// start.
			keyboard.passwordEdit.setText(keyboard.inputText);
		}
	}
}
