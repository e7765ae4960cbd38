/*
 * Handles digit and clear taps for DigitKeypadView2. Below maxLength, a digit appends its button's
 * current label; clear works at any length and drops the last character. The result is written
 * back to the edit text.
 */
package cn.com.brinevik.keypad;

import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.location.CommonUtil;

final class PasswordClickListener implements View.OnClickListener {
    final DigitKeypadView2 keypadView;

    private PasswordClickListener(DigitKeypadView2 keypadView) {
        this.keypadView = keypadView;
    }

    PasswordClickListener(DigitKeypadView2 keypadView, byte unused) {
        this(keypadView);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int id = v.getId();
        // With maxLength 6 and the text "123456", a digit is ignored, while clear gives "12345".
        if (this.keypadView.text.length() < this.keypadView.maxLength || id == R.id.digitkeypad_c) {
            // Appends the label of the tapped key, since the labels are shuffled
            for (int i = 0; i < this.keypadView.digitIds.length; i++) {
                if (id == this.keypadView.digitIds[i]) {
                    this.keypadView.text = String.valueOf(this.keypadView.text) + this.keypadView.digitButtons[i].getText();
                    break;
                }
            }
            // The clear key matches no digit id, so the loop above appends nothing for it and only
            // this switch acts.
            switch (id) {
                case R.id.digitkeypad_c:
                    if (CommonUtil.isEmpty(this.keypadView.text) || this.keypadView.text.length() <= 1) {
                        this.keypadView.text = "";
                        break;
                    } else {
                        this.keypadView.text = this.keypadView.text.substring(0, this.keypadView.text.length() - 1);
                        break;
                    }
            }
            DigitKeypadView2.setDisplayText(this.keypadView, this.keypadView.text);
        }
    }
}
