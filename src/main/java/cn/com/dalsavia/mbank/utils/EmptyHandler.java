/*
 * A Handler that ignores every message it receives; the InitData it holds is not read here.
 */
package cn.com.dalsavia.mbank.utils;

import android.os.Handler;
import android.os.Message;

final class EmptyHandler extends Handler
{
  final InitData initData;

  EmptyHandler(InitData initData)
  {
    this.initData = initData;
  }

  @Override
  public final void handleMessage(Message message)
  {
  }
}
