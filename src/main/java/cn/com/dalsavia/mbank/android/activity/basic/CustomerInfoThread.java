/*
 * Background thread started by LoginTask after a bound login succeeds; it loads customer info
 * using the session just stored in activity.netSession.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import cn.com.brinevik.mbank.util.StringUtils2;

final class CustomerInfoThread extends Thread {

    CustomerInfoThread(LoginTask task) {
        super();
        loginTask = task;
    }

    public final void run() {
        super.run();
        StringUtils2.loadCustomerInfo(loginTask.activity.activity, loginTask.activity.netSession);
    }

    private final LoginTask loginTask;
}
