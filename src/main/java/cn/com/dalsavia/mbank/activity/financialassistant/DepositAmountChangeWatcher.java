/*
 * Recomputes the deposit sum each time the watched field's text changes, after checking the day
 * count from CurrentDepositActivity.depositDays. A count below 1 turns the sum off and calls
 * showDateOrderAlert; any other count turns it on.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.dalsavia.mbank.R;

final class DepositAmountChangeWatcher implements TextWatcher {
    final CurrentDepositActivity activity;

    DepositAmountChangeWatcher(CurrentDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1,
                                  int arg2, int arg3) {
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1,
                              int arg2, int arg3) {
        if (this.activity.depositDays() < 1) {
            this.activity.sumEnabled = false;
            CurrentDepositActivity.showDateOrderAlert(this.activity);
        } else {
            this.activity.sumEnabled = true;
        }
        // refreshSum runs in both branches. When the sum is off, its output is then replaced with
        // 0.00, so after this callback a disabled sum always shows 0.00 in moneySum.
        this.activity.refreshSum();
        if (!this.activity.sumEnabled) {
            CurrentDepositActivity.setFieldText(this.activity, R.id.moneySum, "0.00");
        }
    }
}
