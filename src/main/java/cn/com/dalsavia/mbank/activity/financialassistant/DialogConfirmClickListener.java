package cn.com.dalsavia.mbank.activity.financialassistant;

import android.content.DialogInterface;

final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    final CurrentDepositActivity activity;

    DialogConfirmClickListener(CurrentDepositActivity activity) {
        this.activity = activity;
    }

    /**
     * Every button that uses this listener resets the date-order alert count, whatever which is.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        CurrentDepositActivity.resetAlertCount(this.activity);
    }
}
