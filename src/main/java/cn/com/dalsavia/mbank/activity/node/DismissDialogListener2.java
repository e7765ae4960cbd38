/*
 * Button handler for a dialog that closes the dialog and does nothing else.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;

final class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final /* synthetic */ BankSiteListActivity activity;

    DismissDialogListener2(BankSiteListActivity bankSiteListActivity) {
        this.activity = bankSiteListActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The pressed button index is not checked, so every button acts the same.
        dialogInterface.dismiss();
    }
}
