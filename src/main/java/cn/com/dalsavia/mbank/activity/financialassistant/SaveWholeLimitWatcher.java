/*
 * On each change to the amount field, this watcher formats the field with argument 10 and adjusts
 * its text size. It then compares the comma-free amount with defaultAmount. At or above it,
 * updateFullAmount runs; below it, the full amount view shows 0.00.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.location.CommonUtil;

import org.apache.commons.lang.StringUtils;

final class SaveWholeLimitWatcher implements TextWatcher {
    final SaveWholeActivity activity;

    SaveWholeLimitWatcher(SaveWholeActivity activity)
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
        CommonUtil.formatAmountInput(this.activity.saveAmountEdit, 10);
        CommonUtil.adjustTextSize(this.activity.saveAmountEdit, false);
        // Commas added by formatting are removed before parsing, so "12,000" reads as 12000, and
        // blank text reads as 0.
        String amountText = this.activity.saveAmountEdit.getText().toString().replaceAll(",", "");
        if (Float.valueOf(StringUtils.isBlank(amountText) ? "0" : amountText).floatValue() >= this.activity.defaultAmount) {
            this.activity.updateFullAmount();
        } else {
            CommonUtil.setViewText(this.activity, R.id.txtFullAmt, "0.00");
        }
    }
}
