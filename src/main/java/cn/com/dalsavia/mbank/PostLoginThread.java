/*
 * Saves the activity's session state through StringUtils2.saveLoginInfo on its own thread.
 * LoginTask starts it after a successful, bound login.
 */
package cn.com.dalsavia.mbank;

import cn.com.brinevik.mbank.util.StringUtils2;

final class PostLoginThread extends Thread {
    final LoginTask loginTask;

    PostLoginThread(LoginTask loginTask) {
        super();
        this.loginTask = loginTask;
    }

    @Override
    public final void run() {
        super.run();
        StringUtils2.saveLoginInfo(loginTask.activity.selfActivity,
                loginTask.activity.appSession);
    }
}
