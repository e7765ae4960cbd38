/*
 * Shows the cursor of the verification-code field on every touch, and returns false so the touched
 * view still handles the touch itself.
 */
package cn.com.dalsavia.mbank;

import android.view.MotionEvent;
import android.view.View;

/**
 * 验证码控件点击事件监听
 */
final class CursorTouchListener implements View.OnTouchListener {
    CursorTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        activity.identifyCodeEdit.setCursorVisible(true);
        return false;
    }

    private final MainActivity activity;

}
