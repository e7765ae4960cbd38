/*
 * Sends a result string to the page's stored password callback and removes the password pad
 * overlay from the window. It does nothing when no pad view exists, and it resets lastClickTime to
 * 0 after removal.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.WindowManager;

final class CloseVerifyCodeRunnable implements Runnable {

    final SysClientJsImpl owner;
    private final String result;

    CloseVerifyCodeRunnable(SysClientJsImpl sysclientjsimpl, String s) {
        owner = sysclientjsimpl;
        result = s;
    }

    @Override
    public final void run() {
        if (owner.passwdPadView != null) {
            // The call takes the form javascript:callback('result'), with result placed inside the
            // single quotes as given.
            owner.webView.loadUrl((new StringBuilder("javascript:")).append(owner.passwdCallback).append("('")
                    .append(result).append("')").toString());
            WindowManager windowmanager = (WindowManager) owner.context.getSystemService("window");
            windowmanager.removeView(owner.passwdPadView);
            owner.lastClickTime = 0L;
        }
    }
}
