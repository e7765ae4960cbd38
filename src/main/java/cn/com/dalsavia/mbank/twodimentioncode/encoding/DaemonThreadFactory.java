/*
 * Creates daemon threads so an executor's workers do not keep the JVM from exiting.
 */
package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import java.util.concurrent.ThreadFactory;

final class DaemonThreadFactory
  implements ThreadFactory
{
  @Override
  public final Thread newThread(Runnable runnable)
  {
    Thread thread = new Thread(runnable);
    thread.setDaemon(true);
    return thread;
  }
}
