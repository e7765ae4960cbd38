/*
 * Hides the soft keyboard, then adds the call-number pad view to the window as a visible,
 * bottom-aligned overlay with its transpwdpdpanel background at alpha 140 of 255. Any failure,
 * such as a null callNumPad, is swallowed, and the pad simply does not appear.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.com.dalsavia.mbank.R;

final class ShowTransPwdPanelRunnable implements Runnable {
    final SysClientJsImpl owner;

    ShowTransPwdPanelRunnable(SysClientJsImpl sysclientjsimpl) {
        owner = sysclientjsimpl;
    }

    @Override
    public final void run() {
        String info;
        owner.hideSoftInput();
        try {
            owner.callNumPad.setVisibility(View.VISIBLE);
            WindowManager windowmanager = (WindowManager) owner.context.getSystemService("window");
            android.view.WindowManager.LayoutParams layoutparams = new android.view.WindowManager.LayoutParams(-1, -1,
                    1000, 8, 1);
            layoutparams.gravity = Gravity.BOTTOM;
            owner.callNumPad.findViewById(R.id.transpwdpdpanel)
                    .getBackground().setAlpha(140);
            // WindowManager throws when the view is already attached, and the empty catch below
            // absorbs that too.
            windowmanager.addView(owner.callNumPad, layoutparams);
            info = new StringBuilder("callNumview:").append(
                    owner.callNumLoaded).toString();
        } catch (Exception exception) {
        }
    }
}
