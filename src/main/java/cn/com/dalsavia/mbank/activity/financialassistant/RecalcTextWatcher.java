/*
 * On each rate edit, reformats the rate field, sets periodType to 1 and recalculates the loan
 * figures with the current loanType.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.location.CommonUtil;

final class RecalcTextWatcher implements TextWatcher {
   final AssistantGeRenDaiKuanActivity loanActivity;

   RecalcTextWatcher(AssistantGeRenDaiKuanActivity loanActivity) {
      this.loanActivity = loanActivity;
   }

   public final void afterTextChanged(Editable s) {
   }

   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      CommonUtil.formatRateInput(this.loanActivity.rateInput);
      // periodType is reset to 1 on each edit, so any other period chosen before is dropped.
      this.loanActivity.periodType = 1;
      AssistantGeRenDaiKuanActivity.recalculate(this.loanActivity, this.loanActivity.loanType, this.loanActivity.periodType);
   }
}
