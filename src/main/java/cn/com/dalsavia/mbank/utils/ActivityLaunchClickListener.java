/*
 * On a click while InitData.showActivity is false, removes the activity overlay from its window
 * and resets InitData's overlay state. It then opens WebviewActivity with the activity_url stored
 * in appPrefs, or an empty string if none is stored.
 */
package cn.com.dalsavia.mbank.utils;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.config.AppConfig;

final class ActivityLaunchClickListener
  implements View.OnClickListener
{
  final InitData initData;

  ActivityLaunchClickListener(InitData initData)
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
      Intent intent = new Intent();
      // The activity is named by a string, so the compiler does not check that the class exists.
      intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.WebviewActivity");
      intent.putExtra("load_url", this.initData.appPrefs.getString("activity_url", ""));
      this.initData.startActivity(intent);
    }
  }
}
