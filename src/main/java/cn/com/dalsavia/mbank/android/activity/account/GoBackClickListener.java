/*
 * Click listener for the title bar's left button that calls goBack on the SysClientJsImpl behind
 * the UpdateTitleBarTask that built it.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.View;

final class GoBackClickListener
  implements View.OnClickListener
{
  final UpdateTitleBarTask task;

  GoBackClickListener(UpdateTitleBarTask paramUpdateTitleBarTask)
  {
    this.task = paramUpdateTitleBarTask;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.task.owner.goBack();
  }
}
