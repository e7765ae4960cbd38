/*
 * Posted by LoginTask after a failed login to switch the form into captcha mode.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.view.View;

final class RefreshCaptchaRunnable implements Runnable {

    RefreshCaptchaRunnable(LoginTask task) {
        super();
        loginTask = task;
    }

    public final void run() {
        loginTask.activity.captchaLayout.setVisibility(View.VISIBLE);
        // Posting the loader runs the image download after this runnable returns, once the captcha
        // row is visible.
        loginTask.activity.uiHandler.post(new CaptchaLoader(loginTask.activity));
        // A negative top padding shifts the form content upward.
        loginTask.activity.loginFrame.setPadding(0, -130, 0, 0);
        loginTask.activity.captchaEdit.setText("");
    }

    private final LoginTask loginTask;
}
