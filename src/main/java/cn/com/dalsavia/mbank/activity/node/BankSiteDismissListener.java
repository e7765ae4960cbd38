/*
 * Dialog button handler that closes its dialog and does nothing else, leaving the activity's state
 * unchanged.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;

final class BankSiteDismissListener implements DialogInterface.OnClickListener {
    final BankSiteQueueActivity activity;

    BankSiteDismissListener(BankSiteQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
