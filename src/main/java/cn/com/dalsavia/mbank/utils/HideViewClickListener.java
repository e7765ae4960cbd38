/*
 * Removes the root tip view on a click if existsRoot says it is shown, then resets InitData's
 * root-tip state.
 */
package cn.com.dalsavia.mbank.utils;

import android.view.View;

final class HideViewClickListener
  implements View.OnClickListener
{
  final InitData initData;

  HideViewClickListener(InitData initData)
  {
    this.initData = initData;
  }

  @Override
  public final void onClick(View view)
  {
    if (this.initData.existsRoot)
    {
      this.initData.rootWindowManager.removeView(this.initData.rootTipView);
      InitData.resetRootLayout(this.initData);
    }
  }
}
