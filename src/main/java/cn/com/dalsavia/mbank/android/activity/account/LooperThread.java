/*
 * Runs a background message loop. Looper.prepare() must come before bluetoothHandler is built, and
 * Looper.loop() then blocks this thread, dispatching messages until the looper quits.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.os.Looper;

final class LooperThread extends Thread {
    final SysClientJsImpl owner;

    LooperThread(SysClientJsImpl sysclientjsimpl) {
        super();
        owner = sysclientjsimpl;

    }
    @Override
    public final void run() {
        Looper.prepare();
        owner.bluetoothHandler = new LooperMessageHandler(this);
        Looper.loop();
    }
}
