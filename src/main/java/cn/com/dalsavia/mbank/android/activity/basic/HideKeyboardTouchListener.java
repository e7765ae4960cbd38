/*
 * Touch handler that removes focus from the password field and hides the soft keyboard; returning
 * true consumes the touch, so the touched view does no further handling of it.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTouchListener implements View.OnTouchListener {

    HideKeyboardTouchListener(OtherLoginActivity activity) {
        super();
        this.activity = activity;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        activity.passwordEdit.clearFocus();
        View focused = activity.activity.getCurrentFocus();
        ((InputMethodManager) activity.activity.getSystemService("input_method")).hideSoftInputFromWindow((focused != null ? focused : view).getWindowToken(), 2);
        return true;
    }

    private final OtherLoginActivity activity;
}
