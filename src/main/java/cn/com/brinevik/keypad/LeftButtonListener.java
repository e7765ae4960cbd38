/*
 * Click handler for the keypad's left button. It does nothing, so that button has no effect.
 */
package cn.com.brinevik.keypad;

import android.view.View;

final class LeftButtonListener implements View.OnClickListener {
    final DigitKeypadView2 keypadView;

    LeftButtonListener(DigitKeypadView2 keypadView) {
        this.keypadView = keypadView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
    }
}
