/*
 * On a click while InitData.showActivity is false, removes the activity overlay from its window
 * and resets InitData's overlay state without opening any screen.
 */
package cn.com.dalsavia.mbank.utils;

import android.view.View;

final class RemoveViewClickListener
  implements View.OnClickListener
{
  final InitData initData;

  RemoveViewClickListener(InitData initData)
  {
    this.initData = initData;
  }

  @Override
  public final void onClick(View view)
  {
    if (!this.initData.showActivity)
    {
      this.initData.activityWindowManager.removeView(this.initData.activityView);
      InitData.resetActivityView(this.initData);
    }
  }
}
