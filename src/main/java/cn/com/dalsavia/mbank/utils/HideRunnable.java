/*
 * Runs after AutoHideListener's delay and removes the root tip view if it is still shown, reaching
 * InitData through that listener.
 */
package cn.com.dalsavia.mbank.utils;

final class HideRunnable
  implements Runnable
{
  final AutoHideListener listener;

  HideRunnable(AutoHideListener listener)
  {
    this.listener = listener;
  }

  @Override
  public final void run()
  {
    if (this.listener.initData.existsRoot)
    {
      this.listener.initData.rootWindowManager.removeView(this.listener.initData.rootTipView);
      InitData.resetRootLayout(this.listener.initData);
    }
  }
}
