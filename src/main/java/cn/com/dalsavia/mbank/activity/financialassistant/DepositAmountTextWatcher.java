/*
 * Reacts to text changes in a watched field by first checking the deposit span against
 * minDaysForInterest, which sets shouldUpdateSum and may alert once. It then updates call_moneySum
 * from the amount. A large amount calls refreshSum, and the display is then forced to 0.00 when
 * the amount is below largeAmountThreshold or the span check failed. The counter is shared with
 * the other date listeners, so a reset elsewhere lets the alert appear again.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.utils.DialogUtils;

import org.apache.commons.lang.StringUtils;

final class DepositAmountTextWatcher implements TextWatcher {
   final CallDepositActivity depositActivity;

   DepositAmountTextWatcher(CallDepositActivity depositActivity) {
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
      // The day count from depositDays() is compared with minDaysForInterest. sumPending or
      // initializing bypass the check.
      long days = this.depositActivity.depositDays();
      if(this.depositActivity.minDaysForInterest <= days || this.depositActivity.sumPending || this.depositActivity.initializing) {
         this.depositActivity.shouldUpdateSum = true;
      } else {
         this.depositActivity.shouldUpdateSum = false;
         this.depositActivity.counter++;
         // alert only once per run of invalid edits
         if(this.depositActivity.counter == 1) {
            String alertMsg = "初始存入日期须在提取日期前" + this.depositActivity.minDaysForInterest + "天或" + this.depositActivity.minDaysForInterest + "天以上";
            DialogUtils.showAlert(this.depositActivity.activity, alertMsg);
         }
      }

      // Commas are stripped and a blank field becomes "0". Float.valueOf throws
      // NumberFormatException on other non-numeric text.
      String amount = this.depositActivity.moneyEdit.getText().toString().replaceAll(",", "");
      if(StringUtils.isBlank(amount)) {
         amount = "0";
      }

      // refreshSum runs even when shouldUpdateSum is false.
      if(Float.valueOf(amount).floatValue() >= this.depositActivity.largeAmountThreshold) {
         this.depositActivity.refreshSum();
      }

      // This must come after refreshSum: a failed span check overwrites the sum it just wrote.
      // Reversing the two steps would leave refreshSum's result on screen.
      if(Float.valueOf(amount).floatValue() < this.depositActivity.largeAmountThreshold || !this.depositActivity.shouldUpdateSum) {
         CallDepositActivity.setTextById(this.depositActivity, R.id.call_moneySum, "0.00");
      }
   }
}
