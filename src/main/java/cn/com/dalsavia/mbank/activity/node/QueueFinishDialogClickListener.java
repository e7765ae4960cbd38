/*
 * Dialog button handler for the reserve-to-queue screen: it dismisses the dialog and then finishes
 * that screen, so pressing the button always leaves the screen.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;

final class QueueFinishDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final NodeReserveToQueue activity;

    QueueFinishDialogClickListener(NodeReserveToQueue paramNodeReserveToQueue)
    {
        activity = paramNodeReserveToQueue;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
        activity.finish();
    }
}
