/*
 * Handles every digit, dot and clear button of the amount keypad by first deciding whether the tap
 * is allowed and then editing the keypad's shared value string. The limits are checked on the
 * value with grouping commas removed. Digits and deletes go through the keypad's appendDigit and
 * deleteDigit, which reformat the value. After any permitted tap the input field is refreshed and
 * the cursor moved to its end.
 */
package cn.com.brinevik.mbank.keypad;

import android.view.View;

import cn.com.dalsavia.mbank.R;

final class DigitClickListener implements android.view.View.OnClickListener {

	final DigitKeyPad keyPad;

	private DigitClickListener(DigitKeyPad keyPad) {
		this.keyPad = keyPad;
	}

	/**
	 * The byte argument is ignored; it only separates this package-visible constructor from the
	 * private one.
	 */
	DigitClickListener(DigitKeyPad keyPad, byte unused) {
		this(keyPad);
	}

	public void onClick(View view) {
		int intView = view.getId();
		// Limits are judged on the comma-free text, so "1,234" counts as four integer digits.
		String oriNum = keyPad.value.replaceAll(",", "");// 存放原始数据
		boolean permit = false;// 是否允许继续点击数字
		if (intView == R.id.digitkeypad_c) {
			permit = true;
		} else if (intView == R.id.digitkeypad_d) {
			// A dot is only allowed while the number has none yet.
			if (oriNum.indexOf(".") == -1) {
				permit = true;
			}
		} else {
			if (oriNum.indexOf(".") == -1) {
				if (oriNum.length() < 10) {// 整数最长10位
					permit = true;
				}
			} else {
				// Counts the dot plus the digits after it: "12.5" gives 4 - 2 = 2 and is allowed,
				// while "12.55" gives 3 and is refused, so at most two decimals can be typed.
				int sub = oriNum.length() - oriNum.indexOf(".");
				if (sub < 3) {
					permit = true;
				}
			}
		}
		if (permit) {
			switch (intView) {
			case R.id.digitkeypad_d:
				if (!keyPad.value.contains(".")) {
					keyPad.value += ".";
				}
				break;
			case R.id.digitkeypad_c:
				keyPad.deleteDigit();
				break;
			case R.id.digitkeypad_1:
				keyPad.value = keyPad.appendDigit(1);
				break;
			case R.id.digitkeypad_2:
				keyPad.value = keyPad.appendDigit(2);
				break;
			case R.id.digitkeypad_3:
				keyPad.value = keyPad.appendDigit(3);
				break;
			case R.id.digitkeypad_4:
				keyPad.value = keyPad.appendDigit(4);
				break;
			case R.id.digitkeypad_5:
				keyPad.value = keyPad.appendDigit(5);
				break;
			case R.id.digitkeypad_6:
				keyPad.value = keyPad.appendDigit(6);
				break;
			case R.id.digitkeypad_7:
				keyPad.value = keyPad.appendDigit(7);
				break;
			case R.id.digitkeypad_8:
				keyPad.value = keyPad.appendDigit(8);
				break;
			case R.id.digitkeypad_9:
				keyPad.value = keyPad.appendDigit(9);
				break;
			case R.id.digitkeypad_0:
				keyPad.value = keyPad.appendDigit(0);
				break;
			}
			// After an accepted tap the field mirrors value, with the cursor placed after the last
			// character.
			keyPad.inputField.setText(keyPad.value);
			if (keyPad.value != null) {
				keyPad.inputField.setSelection(keyPad.value.length());
			} else {
				keyPad.inputField.setSelection(0);
			}
		}
	}

}
