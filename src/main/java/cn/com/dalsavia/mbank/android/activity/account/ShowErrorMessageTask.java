/*
 * Closes the wait panel, then shows a non-cancelable 系统提示 dialog with the message; its only button
 * clears the login status through CleanLoginClickListener. No dialog appears when the activity is
 * null or finishing.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.app.AlertDialog;

   final class ShowErrorMessageTask implements Runnable
    {
        private final String message;
        final MsgClientJsImpl host;
        
        ShowErrorMessageTask(MsgClientJsImpl msgClientJsImpl, String msg) {
        	this.host = msgClientJsImpl;
            this.message = msg;
        }

        @Override
        public final void run()
        {
            host.closeWaitPanel();
            AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
            builder.setMessage(message).setTitle("系统提示").setCancelable(false);
            builder.setPositiveButton("确定", new CleanLoginClickListener(this));
            if (host.activity != null && !host.activity.isFinishing())
            {
                builder.show();
            }
        }

    }
