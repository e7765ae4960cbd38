/*
 * Validates the loan-years field on each edit. Values over 100 raise an alert and restore the text
 * from before the edit. Other values are formatted, periodType is set to 1, and the loan figures
 * are recalculated.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.dalsavia.mbank.utils.DialogUtils;

import cn.com.brinevik.mbank.location.CommonUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

import org.apache.commons.lang.StringUtils;

final class LoanYearTextWatcher implements TextWatcher {
   private String previousText;
   final AssistantGeRenDaiKuanActivity loanActivity;

   LoanYearTextWatcher(AssistantGeRenDaiKuanActivity loanActivity) {
      this.loanActivity = loanActivity;
   }

   public final void afterTextChanged(Editable s) {
   }

   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
      // Saved before each change so an invalid edit can be undone in onTextChanged.
      this.previousText = s.toString();
   }

   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      String nianxian = this.loanActivity.yearsInput.getText().toString();
      if(StringUtils.isBlank(nianxian)) {
         nianxian = "0";
      }

      // A blank field is treated as 0, so clearing it still leads to a recalculation.
      int nianx = StringUtils2.parseInt(nianxian);
      String logMessage = "nianxian is :" + nianx;
      // Example: typing a third digit into "10" to make "101" alerts and restores "10". That
      // setText fires this watcher again with "10", which passes and recalculates.
      if(nianx > 100) {
         DialogUtils.showAlert(this.loanActivity.activity, "年限不得大于100年");
         this.loanActivity.yearsInput.setText(this.previousText);
         // Moves the cursor to the end of the restored text.
         this.loanActivity.yearsInput.setSelection(this.loanActivity.yearsInput.getText().toString().length());
      } else {
         CommonUtil.formatAmountInput(this.loanActivity.yearsInput, 3);
         this.loanActivity.periodType = 1;
         AssistantGeRenDaiKuanActivity.recalculate(this.loanActivity, this.loanActivity.loanType, this.loanActivity.periodType);
      }
   }
}
