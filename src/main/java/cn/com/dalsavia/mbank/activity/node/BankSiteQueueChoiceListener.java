/*
 * Records the tapped row of the card choice dialog in selectedCardIndex so the confirm button can
 * read it later. It leaves the dialog open.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;

final class BankSiteQueueChoiceListener implements DialogInterface.OnClickListener {
    final BankSiteQueueActivity activity;

    BankSiteQueueChoiceListener(BankSiteQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.activity.selectedCardIndex = i;
    }
}
