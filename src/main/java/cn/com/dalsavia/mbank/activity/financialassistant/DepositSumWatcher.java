/*
 * Watches a deposit input. When the date order is valid, it reformats aprEdit and recomputes the
 * sum; otherwise it turns the sum off and warns.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.location.CommonUtil;

final class DepositSumWatcher implements TextWatcher {
    final CurrentDepositActivity activity;

    DepositSumWatcher(CurrentDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable arg0) {
    }

    @Override
    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {
    }

    @Override
    public final void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // When the check fails, aprEdit is left unformatted and only showDateOrderAlert runs.
        if (this.activity.depositDays() < 1) {
            this.activity.sumEnabled = false;
            CurrentDepositActivity.showDateOrderAlert(this.activity);
        } else {
            this.activity.sumEnabled = true;
            // sumEnabled is set to true and aprEdit is reformatted before refreshSum runs.
            CommonUtil.formatRateInput(this.activity.aprEdit);
            this.activity.refreshSum();
        }
    }
}
