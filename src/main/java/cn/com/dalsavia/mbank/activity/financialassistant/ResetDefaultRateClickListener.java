/*
 * Resets the loan calculator inputs. Amount and years become 0, and the rate becomes the first
 * rateList entry's URL text, or a value from rateSharedPrefs when that list is null or empty. All
 * five fields return to 23sp text.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.util.TypedValue;
import android.view.View;

import cn.com.dalsavia.mbank.android.bean.LinkBean;
import cn.com.brinevik.mbank.util.StringUtils2;

final class ResetDefaultRateClickListener implements View.OnClickListener {
    final AssistantGeRenDaiKuanActivity activity;

    ResetDefaultRateClickListener(AssistantGeRenDaiKuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        String currentLinkBean = this.activity.className3;
        this.activity.loanAmountInput.setText("0");
        this.activity.yearsInput.setText("0");
        if (activity.rateList != null && activity.rateList.size() > 0) {
            this.activity.rateInput.setText(((LinkBean) activity.rateList.get(0)).getUrl());
        } else {
            // The stored or default string must have at least six characters, since subSequence(0,
            // 6) throws otherwise; the default 6.5500 has exactly six.
            this.activity.rateInput.setText(StringUtils2.padTwoDecimals(activity.rateSharedPrefs.getString("gedai099", "6.5500").subSequence(0, 6).toString()));
        }
        // After setText("0") the text has length 1, so setSelection(1) places the cursor after the
        // zero in whichever of these fields has focus.
        if (this.activity.loanAmountInput.isFocused()) {
            this.activity.loanAmountInput.setSelection(1);
        }
        if (this.activity.yearsInput.isFocused()) {
            this.activity.yearsInput.setSelection(1);
        }
        if (this.activity.rateInput.isFocused()) {
            // The rate field's cursor goes to the end of whatever rate text was just set.
            this.activity.rateInput.setSelection(activity.rateInput
                    .getText().toString().length());
        }
        // Sizes are set unconditionally in sp, so each field returns to 23sp whatever size it had
        // before.
        this.activity.loanAmountInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        this.activity.yearsInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        this.activity.rateInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        this.activity.totalAmountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
        this.activity.totalInterestView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
    }
}
