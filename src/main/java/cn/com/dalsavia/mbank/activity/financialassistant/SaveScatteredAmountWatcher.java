/*
 * Recomputes the deposit figures as the amount field changes. onTextChanged reformats the rate
 * field and strips commas from the amount. If the amount reaches defaultAmount it calls
 * updateAmounts; otherwise it shows 0.00 in both the total and full amount views. afterTextChanged
 * then moves the cursor to the end of the amount field.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.location.CommonUtil;

import org.apache.commons.lang.StringUtils;

final class SaveScatteredAmountWatcher implements TextWatcher {
    final SaveScatteredActivity activity;

    SaveScatteredAmountWatcher(SaveScatteredActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void afterTextChanged(Editable editable)
    {
        // Placing the cursor at the text length keeps it at the end after any reformatting.
        this.activity.saveAmountEdit.setSelection(this.activity.saveAmountEdit.getText().toString().length());
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after)
    {
    }

    public final void onTextChanged(CharSequence text, int start, int before, int count)
    {
        CommonUtil.formatRateInput(this.activity.yearRateEdit);
        String amountText = this.activity.saveAmountEdit.getText().toString().replaceAll(",", "");
        // Blank text counts as 0, and "1,500" becomes 1500 before the float comparison. An amount
        // equal to defaultAmount still updates. Text that is not numeric makes Float.valueOf throw
        // NumberFormatException.
        if (Float.valueOf(StringUtils.isBlank(amountText) ? "0" : amountText).floatValue() >= this.activity.defaultAmount) {
            this.activity.updateAmounts();
        } else {
            CommonUtil.setViewText(this.activity, R.id.txtTotalAmt, "0.00");
            CommonUtil.setViewText(this.activity, R.id.txtFullAmt, "0.00");
        }
    }
}
