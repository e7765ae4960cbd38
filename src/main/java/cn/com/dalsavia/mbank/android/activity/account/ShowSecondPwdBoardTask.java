/*
 * Runnable that hides the soft keyboard and then shows numBoardView as a full-screen,
 * bottom-anchored, non-focusable overlay with its panel background partly transparent.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.WindowManager;

import cn.com.dalsavia.mbank.R;

final class ShowSecondPwdBoardTask
  implements Runnable
{
  final SysClientJsImpl owner;

  ShowSecondPwdBoardTask(SysClientJsImpl paramSysClientJsImpl)
  {
    this.owner = paramSysClientJsImpl;
  }

  @Override
  public final void run()
  {
    // The system keyboard is hidden before the board is added, so the two are not on screen
    // together.
    this.owner.hideSoftInput();
    WindowManager localWindowManager = (WindowManager)this.owner.context.getSystemService("window");
    WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(-1, -1, 1000, 8, 1);
    localLayoutParams.gravity = 80;
    this.owner.numBoardView.findViewById(R.id.transpwdpdpanel).getBackground().setAlpha(140);
    localWindowManager.addView(this.owner.numBoardView, localLayoutParams);
    String str = "showPwdBoardView:" + this.owner.numBoardLoaded;
  }
}
