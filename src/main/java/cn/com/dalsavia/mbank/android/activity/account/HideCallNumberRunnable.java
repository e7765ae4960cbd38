/*
 * Sends a result to the page's passguardCallback as javascript:callback('result') and removes the
 * call-number pad view from the window, but only when that pad exists. lastClickTime is then reset
 * to 0.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.WindowManager;

final class HideCallNumberRunnable implements Runnable {
    final SysClientJsImpl owner;
    private final String result;

    HideCallNumberRunnable(SysClientJsImpl sysclientjsimpl, String s) {
        owner = sysclientjsimpl;
        result = s;
    }

    @Override
    public final void run() {
        if (owner.callNumPad != null) {
            String tag = owner.tag;
            owner.webView.loadUrl((new StringBuilder("javascript:")).append(owner.passguardCallback)
                    .append("('").append(result).append("')").toString());
            WindowManager windowmanager = (WindowManager) owner.context
                    .getSystemService("window");
            // callNumPad is not cleared after removal, so the show runnables reuse this same view
            // instead of inflating a new one.
            windowmanager.removeView(owner.callNumPad);
            owner.lastClickTime = 0L;
        }
    }
}
