package cn.com.brinevik.keypad;

import android.view.View;

/**
 * Hides the money keyboard when the panel is clicked.
 */
final class PanelClickListener implements View.OnClickListener {
	final DigitKeypadView keypad;

	PanelClickListener(DigitKeypadView keypad) {
		this.keypad = keypad;
	}

	@Override
	public final void onClick(View v) {
		// Tapping the panel background closes the money keyboard and reports an empty value.
		keypad.jsBridge.hideCallMoneyBoardBackNew("");
	}
}
