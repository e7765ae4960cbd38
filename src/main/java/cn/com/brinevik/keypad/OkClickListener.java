/*
 * OK handler for DigitKeypadView. When the tapped view is the OK key, it hands the current text to
 * jsBridge.hideCallMoneyBoardBackNew; the left key, by contrast, hands over an empty string.
 */
package cn.com.brinevik.keypad;

import android.view.View;

import cn.com.dalsavia.mbank.R;

final class OkClickListener implements View.OnClickListener {
    final DigitKeypadView keypadView;

    private OkClickListener(DigitKeypadView keypadView) {
        this.keypadView = keypadView;
    }

    OkClickListener(DigitKeypadView keypadView, byte unused) {
        this(keypadView);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (v.getId() == R.id.digitkeypad_ok) {
            this.keypadView.jsBridge.hideCallMoneyBoardBackNew(this.keypadView.text);
        }
    }
}
