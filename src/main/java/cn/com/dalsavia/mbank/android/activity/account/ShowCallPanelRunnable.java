/*
 * Adds the owner's prepared contentPadView to the window as a bottom-aligned overlay and sets the
 * shared contextLoaded flag, which HideCallPanelRunnable clears on removal.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.Gravity;
import android.view.WindowManager;

import cn.com.dalsavia.mbank.R;

final class ShowCallPanelRunnable implements Runnable {
    final SysClientJsImpl owner;

    ShowCallPanelRunnable(SysClientJsImpl sysclientjsimpl) {
        owner = sysclientjsimpl;

    }

    @Override
    public final void run() {
        WindowManager windowmanager = (WindowManager) owner.context.getSystemService("window");
        WindowManager.LayoutParams layoutparams = new android.view.WindowManager.LayoutParams(-1, -1,
                1000, 8, 1);
        layoutparams.gravity = Gravity.BOTTOM;
        // Drawable alpha runs from 0 to 255, so 140 leaves the panel background about 55% opaque.
        // The view must contain contentpdpanel, or this line throws.
        owner.contentPadView.findViewById(R.id.contentpdpanel).getBackground().setAlpha(140);
        windowmanager.addView(owner.contentPadView, layoutparams);
        SysClientJsImpl.contextLoaded = true;
    }
}
