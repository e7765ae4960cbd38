/*
 * Handles the confirm button of the card choice dialog. It takes the card at the index last stored
 * by BankSiteQueueChoiceListener, puts it in waitCount, and starts the queue submit task.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;

final class BankSiteCardSelectListener implements DialogInterface.OnClickListener {
    final BankSiteQueueActivity activity;
    private final String[] cards;

    BankSiteCardSelectListener(BankSiteQueueActivity activity, String[] strArr) {
        this.activity = activity;
        this.cards = strArr;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // selectedCardIndex must be within the bounds of cards, or this line throws before the
        // submit starts.
        this.activity.waitCount = this.cards[this.activity.selectedCardIndex];
        this.activity.showLoading("正在加载数据");
        new BankSiteQueueSubmitTask(this.activity).execute(new String[0]);
        dialogInterface.dismiss();
    }
}
