package cn.com.brinevik.keypad;

import android.view.View;

import cn.com.dalsavia.mbank.R;

/**
 * On the OK key, passes the typed amount text to the bridge. Taps on any other view do nothing.
 */
final class OkClickListener implements View.OnClickListener {
    final DigitKeypadView keypadView;

    private OkClickListener(DigitKeypadView digitKeypadView) {
        this.keypadView = digitKeypadView;
    }

    OkClickListener(DigitKeypadView digitKeypadView, byte b) {
        this(digitKeypadView);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        if (v.getId() == R.id.digitkeypad_ok) {
            this.keypadView.jsBridge.hideCallMoneyBoardBackNew(this.keypadView.text);
        }
    }
}
