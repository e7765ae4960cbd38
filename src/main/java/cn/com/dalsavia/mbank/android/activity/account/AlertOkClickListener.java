/*
 * OK-button handler for the alert built by ShowAlertTask: when a callback was supplied, it runs
 * that text as JavaScript in the owning client's web view.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.DialogInterface;

import org.apache.commons.lang.StringUtils;

    final class AlertOkClickListener implements DialogInterface.OnClickListener
    {
        /**
         * 回调函数
         */
        private final String callback;
        
        final ShowAlertTask parent;
        
        AlertOkClickListener(ShowAlertTask showAlertTask, String szCallback) {
            this.parent = showAlertTask;
            this.callback = szCallback;
        }

        @Override
        public final void onClick(DialogInterface dialogInterface, int i)
        {
            try
            {
                String szScript;
                // A blank or null callback means the button only closes the dialog; any exception
                // from loading is printed and swallowed.
                if (StringUtils.isNotBlank(this.callback))
                {
                    szScript = "alertinfo,确定,回调函数:" + this.callback;
                    szScript = "javascript:" + this.callback;
                    parent.host.webView.loadUrl(szScript);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }
