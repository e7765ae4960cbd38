/*
 * Runnable that shows pwdBoardView as a full-screen overlay window with the same layout parameters
 * as the other board tasks, setting the transpwdpdpanel background to alpha 140.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.WindowManager;

import cn.com.dalsavia.mbank.R;

final class ShowTransPwdPanelTask
  implements Runnable
{
  final SysClientJsImpl owner;

  ShowTransPwdPanelTask(SysClientJsImpl paramSysClientJsImpl)
  {
    this.owner = paramSysClientJsImpl;
  }

  @Override
  public final void run()
  {
    WindowManager localWindowManager = (WindowManager)this.owner.context.getSystemService("window");
    WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(-1, -1, 1000, 8, 1);
    localLayoutParams.gravity = 80;
    this.owner.pwdBoardView.findViewById(R.id.transpwdpdpanel).getBackground().setAlpha(140);
    // WindowManager throws if the view is already attached, so HidePwdBoardTask must remove it
    // before this runs again.
    localWindowManager.addView(this.owner.pwdBoardView, localLayoutParams);
    String str = "showPwdBoardView:" + this.owner.pwdBoardLoaded;
  }
}
