/*
 * Prepares and shows the keyboard popup when the bound input display is touched. A blank display
 * resets inputText and the shared cipher buffer. The listener hides the cursors of the secondary
 * displays, copies the display's text into passwordEdit with the cursor at its end, and shows
 * popupWindow at the bottom of the touched view. It then hides the system soft keyboard for the
 * display's window.
 */
package cn.com.brinevik.keypad;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.com.dalsavia.mbank.config.AppConfig;

/**
 * Handles tap on the input display to show the keyboard popup.
 */
final class ShowKeyboardTouchListener implements View.OnTouchListener {
	final PasswordKeyboard keyboard;

	ShowKeyboardTouchListener(PasswordKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Only popup mode hides the title row.
		if (!keyboard.inlineMode) {
			keyboard.titleLayout.setVisibility(View.GONE);
		}
		// An empty or missing display means a fresh entry, so earlier cipher text in encryptedInput is
		// dropped.
		if (keyboard.inputDisplay == null || "".equals(keyboard.inputDisplay.getText().toString())) {
			keyboard.inputText = "";
			AppConfig.encryptedInput = "";
		}
		if (keyboard.secondaryInputDisplay != null) {
			keyboard.secondaryInputDisplay.setCursorVisible(false);
			keyboard.secondaryDisplay.setCursorVisible(false);
		}
		keyboard.passwordEdit.setText(keyboard.inputDisplay.getText().toString());
		keyboard.passwordEdit.setSelection(keyboard.inputDisplay.getText().toString() != null
				? keyboard.inputDisplay.getText().toString().length()
				: 0);
		// Bottom and centered, anchored to the touched view. Returning true consumes the touch, so
		// the display gets no further handling of it.
		keyboard.popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		((InputMethodManager) keyboard.activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(keyboard.inputDisplay.getWindowToken(), 0);
		return true;
	}
}
