/*
 * Starts a new ConfigFetchTask for every message, ignoring its contents; an AsyncTask instance can
 * run only once, so each message needs a fresh one.
 */
package cn.com.dalsavia.mbank.utils;

import android.os.Handler;
import android.os.Message;

final class UpdateHandler extends Handler
{
  final InitData initData;

  UpdateHandler(InitData initData)
  {
    this.initData = initData;
  }

  @Override
  public final void handleMessage(Message message)
  {
    new ConfigFetchTask(this.initData).execute(new String[0]);
  }
}
