/*
 * Click handler for the OK button of DigitKeypadView2. It only reads the view id, so a tap changes
 * nothing. The byte constructor argument is ignored.
 */
package cn.com.brinevik.keypad;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
    final DigitKeypadView2 keypadView;

    private NoopClickListener(DigitKeypadView2 keypadView) {
        this.keypadView = keypadView;
    }

    NoopClickListener(DigitKeypadView2 keypadView, byte unused) {
        this(keypadView);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        v.getId();
    }
}
