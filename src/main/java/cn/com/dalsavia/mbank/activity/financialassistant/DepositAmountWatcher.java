/*
 * Handles edits of the deposit amount. It rechecks the date order, reformats and resizes
 * moneyEdit, and recomputes the sum only while the dates are valid.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.location.CommonUtil;

final class DepositAmountWatcher implements TextWatcher {
    final CurrentDepositActivity activity;

    DepositAmountWatcher(CurrentDepositActivity activity) {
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
        // A value below 1 turns the sum off and warns; any other value turns it on.
        if (this.activity.depositDays() < 1) {
            this.activity.sumEnabled = false;
            CurrentDepositActivity.showDateOrderAlert(this.activity);
        } else {
            this.activity.sumEnabled = true;
        }
        // The formatting with argument 10 and the text-size adjustment run whether or not the
        // dates are valid.
        CommonUtil.formatAmountInput(this.activity.moneyEdit, 10);
        CommonUtil.adjustTextSize(this.activity.moneyEdit, false);
        // A disabled sum is neither recomputed nor reset to 0.00 here, unlike in
        // DepositAmountChangeWatcher, so moneySum keeps its previous text.
        if (this.activity.sumEnabled) {
            this.activity.refreshSum();
        }
    }
}
