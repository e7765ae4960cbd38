/*
 * Android Handler that, for any message it receives and without reading its contents, asks
 * MBAccountActivity to fill in the SMS code automatically.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.os.Handler;
import android.os.Message;

final class AccountMessageHandler extends Handler
{
  final MBAccountActivity activity;

  AccountMessageHandler(MBAccountActivity paramMBAccountActivity)
  {
    this.activity = paramMBAccountActivity;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    MBAccountActivity.autoInputSmsCode(this.activity);
  }
}
