/*
 * Closes the dialog shown after a reservation cancel attempt and asks the owning list activity to
 * reload its data, whether the cancel succeeded or failed.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;

final class CancelDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final ReservationCancelTask task;

    CancelDialogClickListener(ReservationCancelTask paramReservationCancelTask)
    {
        task = paramReservationCancelTask;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.dismiss();
        task.activity.refreshData();
    }
}
