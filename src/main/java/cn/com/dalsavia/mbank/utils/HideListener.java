/*
 * When the sliding menu closes, removes the root tip view from its window if InitData.existsRoot
 * says it is shown, then resets InitData's root-tip state.
 */
package cn.com.dalsavia.mbank.utils;

import cn.com.dalsavia.mbank.sliding.OnClosedListener;

final class HideListener
  implements OnClosedListener
{
  final InitData initData;

  HideListener(InitData initData)
  {
    this.initData = initData;
  }

  @Override
  public final void onClosed()
  {
    // WindowManager.removeView throws for a view that is not attached, hence the existsRoot check.
    if (this.initData.existsRoot)
    {
      this.initData.rootWindowManager.removeView(this.initData.rootTipView);
      InitData.resetRootLayout(this.initData);
    }
  }
}
