/*
 * Shows a short "stopped running" toast from a thread of its own. The constructor takes the
 * application, the error and the thread.
 */
package cn.com.dalsavia.mbank;

import android.os.Looper;
import android.widget.Toast;

final class CrashToastThread extends Thread {
    final MobileBankApplication application;
    private final Throwable error;
    private final Thread thread;

    CrashToastThread(MobileBankApplication application, Throwable error, Thread thread) {
        super();
        this.application = application;
        this.error = error;
        this.thread = thread;
    }

    @Override
    public final void run() {
        // A plain thread has no looper, so prepare must run before Toast.makeText. loop then
        // blocks this thread while it handles the toast.
        Looper.prepare();
        Toast.makeText(application.getApplicationContext(), "已停止运行",
                Toast.LENGTH_SHORT).show();
        Looper.loop();
    }
}
