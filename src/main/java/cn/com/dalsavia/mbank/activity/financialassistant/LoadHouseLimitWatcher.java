/*
 * Keeps the house loan amount field formatted while the user types. On every text change it
 * formats loanAmountField with argument 6, adjusts its text size and refreshes the activity's
 * results. All the work happens in onTextChanged, while the change is still being reported, not in
 * afterTextChanged.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.location.CommonUtil;

final class LoadHouseLimitWatcher implements TextWatcher {
    final LoadHouseActivity activity;

    LoadHouseLimitWatcher(LoadHouseActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable)
    {
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
        CommonUtil.formatAmountInput(this.activity.loanAmountField, 6);
        CommonUtil.adjustTextSize(this.activity.loanAmountField, false);
        LoadHouseActivity.refreshResults(this.activity);
    }
}
