/*
 * Reformats the amount field on each keystroke and keeps the call_moneySum display in step with
 * it. Amounts at or above largeAmountThreshold call refreshSum, but only when the text differs
 * from pendingText and shouldUpdateSum is set. Smaller amounts show 0.00. Both branches store the
 * current text in pendingText, so a later event with the same text does not recompute.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.dalsavia.mbank.R;

import cn.com.brinevik.mbank.location.CommonUtil;

import org.apache.commons.lang.StringUtils;

final class AmountTextWatcher implements TextWatcher {
   final CallDepositActivity depositActivity;

   AmountTextWatcher(CallDepositActivity depositActivity) {
      this.depositActivity = depositActivity;
   }

   public final void afterTextChanged(Editable s) {
      String tag = this.depositActivity.className4;
   }

   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
      String tag = this.depositActivity.className4;
   }

   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      String tag = this.depositActivity.className4;
      CommonUtil.formatAmountInput(this.depositActivity.moneyEdit, 10);
      CommonUtil.adjustTextSize(this.depositActivity.moneyEdit, false);
      // Grouping commas are removed before parsing, e.g. "12,500.50" becomes "12500.50"; a blank
      // field counts as 0. Float.valueOf throws NumberFormatException if what remains is not a
      // number.
      String amount = this.depositActivity.moneyEdit.getText().toString().replaceAll(",", "");
      if(StringUtils.isBlank(amount)) {
         amount = "0";
      }

      if(!this.depositActivity.pendingText.equals(this.depositActivity.moneyEdit.getText().toString()) && this.depositActivity.shouldUpdateSum && Float.valueOf(amount).floatValue() >= this.depositActivity.largeAmountThreshold) {
         this.depositActivity.refreshSum();
         this.depositActivity.pendingText = this.depositActivity.moneyEdit.getText().toString();
      }

      // This check runs independently of the one above, so a small amount shows 0.00 whatever
      // shouldUpdateSum holds.
      if(Float.valueOf(amount).floatValue() < this.depositActivity.largeAmountThreshold) {
         CallDepositActivity.setTextById(this.depositActivity, R.id.call_moneySum, "0.00");
         this.depositActivity.pendingText = this.depositActivity.moneyEdit.getText().toString();
      }

   }
}
