package cn.com.dalsavia.mbank.android.activity.basic;

import android.view.View;

final class RefreshCaptchaRunnable implements Runnable {

    RefreshCaptchaRunnable(LoginTask logintask1) {
        super();
        logintask = logintask1;
    }

    public final void run() {
        logintask.activity.captchaLayout.setVisibility(View.VISIBLE);
        logintask.activity.uiHandler.post(new CaptchaLoader(logintask.activity));
        // After a failed login the captcha row becomes visible, and the form moves up 130 px to
        // make room.
        logintask.activity.loginFrame.setPadding(0, -130, 0, 0);
        logintask.activity.captchaEdit.setText("");
    }

    private final LoginTask logintask;
}
