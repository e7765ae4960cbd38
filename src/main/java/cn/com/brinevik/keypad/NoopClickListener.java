package cn.com.brinevik.keypad;

import android.view.View;

/**
 * Bound to the OK key of DigitKeypadView2. Reading the id changes nothing, so taps do nothing.
 */
final class NoopClickListener implements View.OnClickListener {
    final DigitKeypadView2 keypadView;

    private NoopClickListener(DigitKeypadView2 digitKeypadView2) {
        this.keypadView = digitKeypadView2;
    }

    NoopClickListener(DigitKeypadView2 digitKeypadView2, byte b) {
        this(digitKeypadView2);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        v.getId();
    }
}
