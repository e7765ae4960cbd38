/*
 * When the sliding control reaches state 1, hides every soft keyboard through UiUpdateTask on the
 * UI thread, and refreshes the password field directly on the calling thread.
 */
package cn.com.dalsavia.mbank;

import cn.com.dalsavia.mbank.sliding.SlidingCallback;

/**
 * 滑动控件状态变更监听
 */
final class SlidingStateListener implements SlidingCallback {
    SlidingStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(int newState) {
        if (1 == newState) { // 执行刷新操作
            activity.selfActivity.runOnUiThread(new UiUpdateTask(this)); // 在UI线程刷新主布局
            // 执行转账密码刷新
            activity.passwordEdit.refresh();
        }
    }

    final MainActivity activity;

}
