/*
 * On touch, clears phoneEdit if its text contains an asterisk, so masked text is wiped before
 * typing, then shows the cursor. Returning false lets the view handle the touch too.
 */
package cn.com.dalsavia.mbank;

import android.view.MotionEvent;
import android.view.View;

/**
 * 转账密码控件点击事件监听
 */
final class PasswordTouchListener implements View.OnTouchListener {
    PasswordTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (activity.phoneEdit.getText().toString().contains("*")) {
            activity.phoneEdit.setText("");
        }
        activity.phoneEdit.setCursorVisible(true);
        return false;
    }

    private final MainActivity activity;

}
