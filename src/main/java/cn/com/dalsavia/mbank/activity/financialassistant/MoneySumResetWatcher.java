/*
 * Recomputes the deposit sum on each text change without rechecking the dates. It relies on
 * sumEnabled as last set by the date listeners and the other watchers.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.dalsavia.mbank.R;

final class MoneySumResetWatcher implements TextWatcher {
    final CurrentDepositActivity activity;

    MoneySumResetWatcher(CurrentDepositActivity activity) {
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
        this.activity.refreshSum();
        // When the sum is off, whatever refreshSum wrote is replaced with 0.00.
        if (!this.activity.sumEnabled) {
            CurrentDepositActivity.setFieldText(this.activity, R.id.moneySum, "0.00");
        }
    }
}
