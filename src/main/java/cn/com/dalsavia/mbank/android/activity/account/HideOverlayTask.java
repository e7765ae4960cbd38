/*
 * Runnable that removes the owner's contextView overlay from the window manager, and does nothing
 * unless both the owner's activity and its contextView are set.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.WindowManager;

final class HideOverlayTask
  implements Runnable
{
  final SysClientJsImpl owner;

  HideOverlayTask(SysClientJsImpl paramSysClientJsImpl)
  {
    this.owner = paramSysClientJsImpl;
  }

  @Override
  public final void run()
  {
    if ((this.owner.activity != null) && (this.owner.contextView != null))
      ((WindowManager)this.owner.context.getSystemService("window")).removeView(this.owner.contextView);
  }
}
