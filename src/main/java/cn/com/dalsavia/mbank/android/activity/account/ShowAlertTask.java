/*
 * Builds a plain message alert on the owning activity with a single 确定 button whose listener runs
 * the optional JavaScript callback. It shows nothing once the activity is null or finishing, and
 * any exception is printed.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.app.AlertDialog;

    final class ShowAlertTask implements Runnable
    {
        /**
         * 消息
         */
        private final String message;

        /**
         * 回调函数
         */
        private final String callback;

        final MsgClientJsImpl host;
        
        ShowAlertTask(MsgClientJsImpl msgClientJsImpl, String szMsg, String szCallback) {
        	this.host = msgClientJsImpl;
            this.message = szMsg;
            this.callback = szCallback;
        }

        @Override
        public final void run()
        {
            try
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(host.activity);
                builder.setMessage(message);
                // Both buttons are set to null before the OK button is set, so only the 确定 button
                // appears.
                builder.setNegativeButton(null, null);
                
				builder.setPositiveButton(null, null);
				builder.setPositiveButton("确定",
    					new AlertOkClickListener(this, callback));

                if (host.activity != null && !host.activity.isFinishing())
                {
                    builder.show();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
