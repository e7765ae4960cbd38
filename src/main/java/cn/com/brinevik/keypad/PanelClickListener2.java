/*
 * Click handler for the keypad panel of DigitKeypadView2. It does nothing when the panel is
 * tapped.
 */
package cn.com.brinevik.keypad;

import android.view.View;

final class PanelClickListener2 implements View.OnClickListener {
    final DigitKeypadView2 keypadView;

    PanelClickListener2(DigitKeypadView2 keypadView) {
        this.keypadView = keypadView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
    }
}
