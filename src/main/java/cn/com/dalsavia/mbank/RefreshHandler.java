/*
 * Handler that refreshes the password field on every message, ignoring what and any arguments; it
 * runs on the looper of the thread that created it.
 */
package cn.com.dalsavia.mbank;

import android.os.Handler;
import android.os.Message;

/**
 * 更新转账密码处理器
 */
final class RefreshHandler extends Handler {
    RefreshHandler(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 刷新获得密码键盘
     */
    @Override
    public final void handleMessage(Message msg) {
        activity.passwordEdit.refresh();
    }

    private final MainActivity activity;

}
