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
    if (this.initData.rootWarningShown)
    {
      this.initData.rootWindowManager.removeView(this.initData.rootLayout);
      InitData.resetRootLayout(this.initData);
    }
  }
}
