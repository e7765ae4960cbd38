/*
 * Once the sliding menu has opened and is still showing, runs InitData.checkRootTip and posts a
 * HideRunnable on mainHandler to remove the tip five seconds later.
 */
package cn.com.dalsavia.mbank.utils;

import cn.com.dalsavia.mbank.sliding.OnOpenedListener;

final class AutoHideListener
  implements OnOpenedListener
{
  final InitData initData;

  AutoHideListener(InitData initData)
  {
    this.initData = initData;
  }

  @Override
  public final void onOpened()
  {
    if (this.initData.slidingMenu.isMenuShowing())
    {
      this.initData.checkRootTip();
      this.initData.mainHandler.postDelayed(new HideRunnable(this), 5000L);
    }
  }
}
