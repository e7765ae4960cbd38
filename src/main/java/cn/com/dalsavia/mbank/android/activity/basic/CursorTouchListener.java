/*
 * Touch handler that makes the captcha field's cursor visible; returning false lets the touch
 * still reach the field's normal handling, such as focus and cursor placement.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.view.MotionEvent;
import android.view.View;

final class CursorTouchListener implements View.OnTouchListener {

    CursorTouchListener(OtherLoginActivity otherloginactivity) {
        super();
        activity = otherloginactivity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        activity.captchaEdit.setCursorVisible(true);
        return false;
    }

    private final OtherLoginActivity activity;
}
