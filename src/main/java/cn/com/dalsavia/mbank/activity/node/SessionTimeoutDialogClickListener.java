/*
 * Button listener for the session timeout dialog built by QueueResultHandler; onClick does
 * nothing, so the button only closes the dialog, as AlertDialog buttons do by default.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;

final class SessionTimeoutDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final QueueResultHandler handler;

    SessionTimeoutDialogClickListener(QueueResultHandler paramQueueResultHandler)
    {
        handler = paramQueueResultHandler;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
    }
}
