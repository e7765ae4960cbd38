/*
 * Click listener that ignores clicks; the title bar uses it for a right button whose func is
 * goExist().
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.View;

final class NoOpClickListener
  implements View.OnClickListener
{
  final UpdateTitleBarTask task;

  NoOpClickListener(UpdateTitleBarTask paramUpdateTitleBarTask)
  {
    this.task = paramUpdateTitleBarTask;
  }

  @Override
  public final void onClick(View paramView)
  {
  }
}
