/*
 * Click listener for a title bar's right button whose func is goHome(). It starts MainActivity by
 * explicit class name, with the intent restricted to the current activity's own package.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.config.AppConfig;

final class GoHomeClickListener
  implements View.OnClickListener
{
  final UpdateTitleBarTask task;

  GoHomeClickListener(UpdateTitleBarTask paramUpdateTitleBarTask)
  {
    this.task = paramUpdateTitleBarTask;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent();
    localIntent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.MainActivity");
    localIntent.setPackage(this.task.owner.activity.getPackageName());
    this.task.owner.activity.startActivity(localIntent);
  }
}
