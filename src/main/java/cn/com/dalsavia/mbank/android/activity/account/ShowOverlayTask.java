/*
 * Runnable that adds the owner's contextView as a bottom-anchored, non-focusable overlay. It spans
 * the full width and the screen height left below the title bar and the status bar.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.WindowManager;

import cn.com.dalsavia.mbank.utils.JsonUtil;
import cn.com.brinevik.mbank.util.DeviceUtil;

final class ShowOverlayTask
  implements Runnable
{
  final SysClientJsImpl owner;

  ShowOverlayTask(SysClientJsImpl paramSysClientJsImpl)
  {
    this.owner = paramSysClientJsImpl;
  }

  @Override
  public final void run()
  {
    WindowManager localWindowManager = (WindowManager)this.owner.context.getSystemService("window");
    // screen height minus the 50dp title bar and the status bar
    WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(-1, JsonUtil.getScreenHeight(this.owner.activity) - DeviceUtil.dip2px(this.owner.context, 50.0F) - JsonUtil.getStatusBarHeight(this.owner.context), 1000, 8, 1);
    // Example: with a 1920-pixel screen, a 72-pixel status bar and dip2px giving 150 pixels for
    // 50dp, the overlay is 1698 pixels high. With Gravity.BOTTOM it then sits just under the title
    // bar.
    localLayoutParams.gravity = 80;
    localWindowManager.addView(this.owner.contextView, localLayoutParams);
  }
}
