/*
 * Thread that, when run, shows a dialog on the owner's activity through StringUtils2.showDialog,
 * using the SessionState it was built with.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.brinevik.mbank.util.StringUtils2;

final class ShowDialogThread extends Thread
{
  final SysClientJsImpl owner;
  private final SessionState dialog;

  ShowDialogThread(SysClientJsImpl paramSysClientJsImpl, SessionState paramSessionState)
  {
    this.owner = paramSysClientJsImpl;
    this.dialog = paramSessionState;
  }

  @Override
  public final void run()
  {
    // With no Runnable target set, Thread.run does nothing here.
    super.run();
    StringUtils2.showDialog(this.owner.activity, this.dialog);
  }
}
