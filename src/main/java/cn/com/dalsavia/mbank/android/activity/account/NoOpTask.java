/*
 * Runnable that keeps a SysClientJsImpl and a JSON string but does nothing when run.
 */
package cn.com.dalsavia.mbank.android.activity.account;

final class NoOpTask
  implements Runnable
{
  final SysClientJsImpl owner;
  private final String json;

  NoOpTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
  {
    this.owner = paramSysClientJsImpl;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
  }
}
