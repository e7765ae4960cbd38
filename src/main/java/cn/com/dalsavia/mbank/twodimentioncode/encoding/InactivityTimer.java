package cn.com.dalsavia.mbank.twodimentioncode.encoding;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Closes the scanner when nothing has been scanned for five minutes, so the camera is not left
 * running. Every scan restarts the count.
 */
final class InactivityTimer
{
  private static final int INACTIVITY_DELAY_SECONDS = 5 * 60;

  private final ScheduledExecutorService inactivityTimer = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
  private final Activity activity;
  private ScheduledFuture inactivityFuture = null;
  private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks()
  {
    @Override
    public void onActivityCreated(Activity a, Bundle savedInstanceState)
    {
    }

    @Override
    public void onActivityStarted(Activity a)
    {
    }

    @Override
    public void onActivityResumed(Activity a)
    {
    }

    @Override
    public void onActivityPaused(Activity a)
    {
    }

    @Override
    public void onActivityStopped(Activity a)
    {
    }

    @Override
    public void onActivitySaveInstanceState(Activity a, Bundle outState)
    {
    }

    @Override
    public void onActivityDestroyed(Activity a)
    {
      if (a == InactivityTimer.this.activity)
      {
        a.getApplication().unregisterActivityLifecycleCallbacks(this);
        cancel();
        InactivityTimer.this.inactivityTimer.shutdown();
      }
    }
  };

  InactivityTimer(Activity activity)
  {
    this.activity = activity;
    activity.getApplication().registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
    onActivity();
  }

  final void onActivity()
  {
    cancel();
    this.inactivityFuture = this.inactivityTimer.schedule(new FinishTask(this.activity), INACTIVITY_DELAY_SECONDS, TimeUnit.SECONDS);
  }

  private void cancel()
  {
    if (this.inactivityFuture != null)
    {
      this.inactivityFuture.cancel(true);
      this.inactivityFuture = null;
    }
  }

  /**
   * Runs on the timer thread and finishes the activity on its UI thread.
   */
  private static final class FinishTask implements Runnable
  {
    private final Activity activity;
    private boolean posted;

    FinishTask(Activity activity)
    {
      this.activity = activity;
    }

    @Override
    public final void run()
    {
      if (!this.posted)
      {
        this.posted = true;
        this.activity.runOnUiThread(this);
        return;
      }
      this.activity.finish();
    }
  }
}
