/*
 * Recomputes the activity's result whenever the amount field is edited. afterTextChanged reformats
 * and resizes loanAmountInput, then passes the activity, its loanType and its periodType to the
 * static recalculate. The other two callbacks are empty.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.location.CommonUtil;

final class AssistantGeRenDaiKuanWatcher implements TextWatcher {
    /**
     * Activity whose amount field, loan type and period this watcher reads and writes on every
     * edit.
     */
    final AssistantGeRenDaiKuanActivity activity;

    AssistantGeRenDaiKuanWatcher(AssistantGeRenDaiKuanActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable)
    {
        // Each edit reformats the amount with argument 10 and resets periodType to 1 before
        // recalculate reads it. Any other period choice is dropped.
        CommonUtil.formatAmountInput(this.activity.loanAmountInput, 10);
        // Resizing comes after formatting so that the size is chosen for the final, formatted
        // text.
        CommonUtil.adjustTextSize(this.activity.loanAmountInput, false);
        this.activity.periodType = 1;
        AssistantGeRenDaiKuanActivity.recalculate(this.activity, this.activity.loanType, this.activity.periodType);
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
    }
}
