/*
 * Key handler for the amount keypad DigitKeypadView; it edits that view's text field. Digits
 * append, the decimal key adds one point, the clear key deletes the last character, and the left
 * key also reports an empty result through jsBridge. Two checks gate each key press before the
 * text is changed and shown again through DigitKeypadView.setDisplayText.
 */
package cn.com.brinevik.keypad;

import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.location.CommonUtil;

final class DigitClickListener implements View.OnClickListener {
    final DigitKeypadView keypadView;

    private DigitClickListener(DigitKeypadView keypadView) {
        this.keypadView = keypadView;
    }

    /**
     * The byte argument is ignored; this constructor only gives the package a way to reach the
     * private one.
     */
    DigitClickListener(DigitKeypadView keypadView, byte unused) {
        this(keypadView);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int viewId = v.getId();
        if (R.id.keypadview_left_btn == viewId) {
            // No return follows, so the left key goes on through the checks below. It matches no
            // case, so at most the display is refreshed with the unchanged text.
            this.keypadView.jsBridge.hideCallMoneyBoardBackNew("");
        }
        // Input stops once two decimals are typed; the length limit applies only before a decimal point
        if (viewId == R.id.digitkeypad_d || viewId == R.id.digitkeypad_c || this.keypadView.text.indexOf(".") == -1 || this.keypadView.text.indexOf(".") != this.keypadView.text.length() - 3) {
            // With maxLength 5, "12345" refuses another digit but accepts the point. After that,
            // digits pass this check because the text holds a point.
            if (R.id.digitkeypad_c == viewId || this.keypadView.text.indexOf(".") != -1 || R.id.digitkeypad_d == viewId || this.keypadView.text.length() < this.keypadView.maxLength) {
                switch (viewId) {
                    case R.id.digitkeypad_c:
                        // Empty or one-character text becomes empty; otherwise the last character
                        // is dropped, so "12." becomes "12".
                        if (CommonUtil.isEmpty(this.keypadView.text) || this.keypadView.text.length() <= 1) {
                            this.keypadView.text = "";
                            break;
                        } else {
                            this.keypadView.text = this.keypadView.text.substring(0, this.keypadView.text.length() - 1);
                            break;
                        }
                    case R.id.digitkeypad_d:
                        // A second point is ignored. On empty text the point gives ".".
                        if (!this.keypadView.text.contains(".")) {
                            this.keypadView.text = String.valueOf(this.keypadView.text) + ".";
                            break;
                        }
                        break;
                    case R.id.digitkeypad_0:
                        this.keypadView.text = String.valueOf(this.keypadView.text) + "0";
                        break;
                    case R.id.digitkeypad_1:
                        this.keypadView.text = String.valueOf(this.keypadView.text) + "1";
                        break;
                    case R.id.digitkeypad_2:
                        this.keypadView.text = String.valueOf(this.keypadView.text) + "2";
                        break;
                    case R.id.digitkeypad_3:
                        this.keypadView.text = String.valueOf(this.keypadView.text) + "3";
                        break;
                    case R.id.digitkeypad_4:
                        this.keypadView.text = String.valueOf(this.keypadView.text) + "4";
                        break;
                    case R.id.digitkeypad_5:
                        this.keypadView.text = String.valueOf(this.keypadView.text) + "5";
                        break;
                    case R.id.digitkeypad_6:
                        this.keypadView.text = String.valueOf(this.keypadView.text) + "6";
                        break;
                    case R.id.digitkeypad_7:
                        this.keypadView.text = String.valueOf(this.keypadView.text) + "7";
                        break;
                    case R.id.digitkeypad_8:
                        this.keypadView.text = String.valueOf(this.keypadView.text) + "8";
                        break;
                    case R.id.digitkeypad_9:
                        this.keypadView.text = String.valueOf(this.keypadView.text) + "9";
                        break;
                }
                DigitKeypadView.setDisplayText(this.keypadView, this.keypadView.text);
            }
        }
    }
}
