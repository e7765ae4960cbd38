/*
 * Handles the panel-switch keys, the case toggle and the letter and sign keys of PasswordKeyboard.
 * The switch first acts on the control ids, setting panelMode and calling updatePanels. The
 * key-entry part then runs for every click, including those control keys, whose ids match no entry
 * and only rewrite the field. A letter or sign is added only when panelMode picks its array, and
 * only while the field is shorter than maxLength.
 */
package cn.com.brinevik.keypad;

import android.view.View;
import android.widget.Button;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.AppConfig;
import com.brinevik.mbank.util.security.TextCipher;

/**
 * Handles panel switches and letter and sign button clicks.
 */
final class LetterKeyListener implements View.OnClickListener {
	final PasswordKeyboard keyboard;

	LetterKeyListener(PasswordKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		// The toggle flips the letter case and relabels all 26 letter buttons. Its text names
		// the case a further tap would switch to.
		case R.id.keypad_abc_ABC:
			// The case flips on every tap, so two taps restore the original labels.
			if (keyboard.uppercase) {
				keyboard.uppercase = false;
			} else {
				keyboard.uppercase = true;
			}
			if (!keyboard.uppercase) {
				for (int i = 0; i < keyboard.letterIds.length; i++) {
					// Buttons are looked up again by id on each toggle, so letterButtons[i] always
					// points at the button for letterIds[i].
					keyboard.letterButtons[i] = (Button) keyboard.contentView.findViewById(keyboard.letterIds[i]);
					keyboard.letterButtons[i].setText(keyboard.lowerLetters[i]);
				}
				keyboard.abcToggleButton.setText("ABC");
			} else {
				for (int i = 0; i < keyboard.letterIds.length; i++) {
					keyboard.letterButtons[i] = (Button) keyboard.contentView.findViewById(keyboard.letterIds[i]);
					keyboard.letterButtons[i].setText(keyboard.upperLetters[i]);
				}
				keyboard.abcToggleButton.setText("abc");
			}
			break;
		// panelMode 1 shows letters, 2 shows signs, and 0 shows digits. Both digit-return keys use
		// 0.
		case R.id.keypad_num_new_abc:
			keyboard.panelMode = 1;
			keyboard.updatePanels();
			break;
		case R.id.keypad_sign:
			keyboard.panelMode = 2;
			keyboard.updatePanels();
			break;
		case R.id.key_pad_sign_num2:
			keyboard.panelMode = 0;
			keyboard.updatePanels();
			break;
		case R.id.keypad_sign_num:
			keyboard.panelMode = 0;
			keyboard.updatePanels();
			break;
		}

		// This runs after the switch above for every click. For a panel switch the new panelMode
		// picks the array, but the switch key's id is in neither array.
		keyboard.inputText = keyboard.passwordEdit.getText().toString();
		int resId = v.getId();
		if (keyboard.inputText.length() < keyboard.maxLength) {
			if (keyboard.panelMode == 1) {

				for (int i = 0; i < keyboard.letterIds.length; i++) {
					if (resId != keyboard.letterIds[i]) {
					} else {
						if (keyboard.inputText.length() != keyboard.maxLength) {
							// The label is encrypted, so the toggle decides the case. After one
							// toggle the q key shows "Q" and "Q" is what is chained into
							// encryptedInput.
							AppConfig.encryptedInput = TextCipher
									.encryptBuffer(new StringBuffer(AppConfig.encryptedInput),
											keyboard.letterButtons[i].getText().toString())
									.toString();
							keyboard.inputText += "*";
							keyboard.passwordEdit.setText(keyboard.inputText);
							// Inline mode has no inputDisplay to mirror, so it stops after
							// updating the field.
							if (keyboard.inlineMode) {
								break;
							}
							keyboard.inputDisplay.setText(keyboard.inputText);
							break;
						}
						return;
					}
				}
			} else if (keyboard.panelMode == 2) {
				// Sign keys are looked up by index in signIds, and their labels come from
				// signButtons at the same index.
				for (int i = 0; i < keyboard.signIds.length; i++) {
					if (resId != keyboard.signIds[i]) {
					} else {
						if (keyboard.inputText.length() != keyboard.maxLength) {
							AppConfig.encryptedInput = TextCipher
									.encryptBuffer(new StringBuffer(AppConfig.encryptedInput),
											keyboard.signButtons[i].getText().toString())
									.toString();
							keyboard.inputText += "*";
							keyboard.passwordEdit.setText(keyboard.inputText);
							if (keyboard.inlineMode) {
								break;
							}
							keyboard.inputDisplay.setText(keyboard.inputText);
							break;
						}
						return;
					}
				}
			}
			keyboard.passwordEdit.setText(keyboard.inputText);
		}
	}
}
