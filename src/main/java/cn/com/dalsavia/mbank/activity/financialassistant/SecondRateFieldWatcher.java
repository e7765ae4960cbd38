/*
 * Does for loanAmountCounField what RateFieldWatcher does for loanAmountBuzzField: it reformats
 * with argument 6, adjusts the text size, and then refreshes the rate view.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.location.CommonUtil;

final class SecondRateFieldWatcher implements TextWatcher {
    final LoadHouseActivity activity;

    SecondRateFieldWatcher(LoadHouseActivity activity) {
        this.activity = activity;
    }

    public final void afterTextChanged(Editable arg0) {
    }

    public final void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

    }

    public final void onTextChanged(CharSequence arg0, int arg1, int arg2,
                              int arg3) {
        // Always reformats loanAmountCounField with a limit of 6, whichever field it watches;
        // refreshRateView then reads the reformatted text.
        CommonUtil.formatAmountInput(activity.loanAmountCounField, 6);
        CommonUtil.adjustTextSize(activity.loanAmountCounField, false);
        // No check on the field's content comes before the refresh, so the refresh runs on every
        // change.
        LoadHouseActivity.refreshRateView(activity);
    }
}
