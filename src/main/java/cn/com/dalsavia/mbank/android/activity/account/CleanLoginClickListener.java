/*
 * Dialog button handler that clears the login status on the owning message client, reached through
 * the error-message task that created it, for any button index.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.DialogInterface;

 final class CleanLoginClickListener implements DialogInterface.OnClickListener
    {
 		final ShowErrorMessageTask parent;
 		CleanLoginClickListener(ShowErrorMessageTask showErrorMessageTask) {
 			this.parent = showErrorMessageTask;
		}

		@Override
        public final void onClick(DialogInterface dialog, int which)
        {
        	parent.host.cleanLoginStatus();
        }

    }
