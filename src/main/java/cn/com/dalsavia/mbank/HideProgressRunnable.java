/*
 * Hides the login activity's progress dialog when run. LoginTask posts it to the main layout after
 * each login attempt.
 */
package cn.com.dalsavia.mbank;

final class HideProgressRunnable implements Runnable {
    final LoginTask loginTask;

    HideProgressRunnable(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public final void run() {
        loginTask.activity.progressDialog.hide();
    }
}
