/*
 * Shows InitData's progress dialog on whichever thread runs it.
 */
package cn.com.dalsavia.mbank.utils;

final class ShowDialogRunnable
  implements Runnable
{
  final InitData initData;

  ShowDialogRunnable(InitData initData)
  {
    this.initData = initData;
  }

  @Override
  public final void run()
  {
    this.initData.progressDialog.show();
  }
}
