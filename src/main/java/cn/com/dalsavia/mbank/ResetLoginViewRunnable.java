/*
 * Resets the login screen after a rejected login. It shows the verification-code layout, moves the
 * login frame up with -130 pixels of top padding, queues an image load and clears the code field.
 */
package cn.com.dalsavia.mbank;

import android.view.View;

final class ResetLoginViewRunnable implements Runnable {
    final LoginTask loginTask;

    ResetLoginViewRunnable(LoginTask loginTask) {
        this.loginTask = loginTask;
    }
    
    @Override
    public final void run() {
        loginTask.activity.identifyCodeLayout.setVisibility(View.VISIBLE);
        loginTask.activity.loginFrame.setPadding(0, -130, 0, 0);

        loginTask.activity.messageHandler.post(
                new LoadImageTask(loginTask.activity));
        loginTask.activity.identifyCodeEdit.setText("");
    }
}
