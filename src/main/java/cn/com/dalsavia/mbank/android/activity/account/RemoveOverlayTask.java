/*
 * Takes the digit keypad view off the window manager and resets the click timer, without the null
 * check, page callback or onOverlayRemoved notice that DismissOverlayTask performs.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.Context;
import android.view.WindowManager;

final class RemoveOverlayTask implements Runnable {
	final SysClientJsImpl host;
	
	RemoveOverlayTask(SysClientJsImpl sysClientJsImpl) {
		this.host = sysClientJsImpl;
	}

@Override
        public final void run()
        {
            WindowManager windowManager = (WindowManager) host.context.getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(host.digitPadView);
            host.lastClickTime = 0;
        }
    }
