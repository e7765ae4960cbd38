/*
 * Positive-button handler for the failure dialog. It only closes the dialog and leaves the user on
 * the current screen.
 */
package cn.com.dalsavia.mbank.twodimentioncode;

import android.content.DialogInterface;

final class DismissClickListener implements android.content.DialogInterface.OnClickListener
{

    final CreateQrCodeTask task;

    DismissClickListener(CreateQrCodeTask createqrcodetask)
    {
        super();
        this.task = createqrcodetask;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }
}
