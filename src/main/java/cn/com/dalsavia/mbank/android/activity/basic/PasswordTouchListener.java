/*
 * Touch handler for the phone field. Text that contains any '*' is wiped whole so the number is
 * typed again, and then the cursor is shown. Returning false lets normal touch handling continue.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.view.MotionEvent;
import android.view.View;

final class PasswordTouchListener implements View.OnTouchListener {

    PasswordTouchListener(OtherLoginActivity activity) {
        super();
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        if (activity.phoneEdit.getText().toString().contains("*"))
            activity.phoneEdit.setText("");
        activity.phoneEdit.setCursorVisible(true);
        return false;
    }

    private final OtherLoginActivity activity;
}
