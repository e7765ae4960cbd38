/*
 * Removes the content pad overlay from the window, clears the owner's reference and click time,
 * hides the soft keyboard and sets the shared contextLoaded flag back to false, undoing
 * ShowCallPanelRunnable.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.WindowManager;

final class HideCallPanelRunnable implements Runnable {

    final SysClientJsImpl owner;

    HideCallPanelRunnable(SysClientJsImpl sysclientjsimpl) {
        owner = sysclientjsimpl;
    }

    @Override
    public final void run() {
        WindowManager windowmanager = (WindowManager) owner.context.getSystemService("window");
        windowmanager.removeView(owner.contentPadView);
        owner.contentPadView = null;
        owner.lastClickTime = 0L;
        owner.hideSoftInput();
        SysClientJsImpl.contextLoaded = false;
    }

}
