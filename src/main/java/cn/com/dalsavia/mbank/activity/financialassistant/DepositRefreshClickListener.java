/*
 * Passes each click to CurrentDepositActivity.resetToToday. The listener holds no state besides
 * the activity reference.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class DepositRefreshClickListener implements View.OnClickListener{
    final CurrentDepositActivity activity;

    DepositRefreshClickListener(CurrentDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.resetToToday();
    }
}
