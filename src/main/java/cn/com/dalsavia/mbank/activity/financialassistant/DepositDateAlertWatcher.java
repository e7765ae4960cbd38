/*
 * Checks the deposit span on each edit and sets shouldUpdateSum the same way as the other date
 * watchers. The difference is how it alerts: it counts failures in unusedIndex and on the first
 * one builds a dialog with an OK button. That button's AlertOkClickListener sets unusedIndex back
 * to 0, so the next failing edit after dismissal alerts again. The amount then decides between
 * refreshSum and a 0.00 display.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.utils.DialogUtils;

import org.apache.commons.lang.StringUtils;

final class DepositDateAlertWatcher implements TextWatcher {
   final CallDepositActivity depositActivity;

   DepositDateAlertWatcher(CallDepositActivity depositActivity) {
      this.depositActivity = depositActivity;
   }

   public final void afterTextChanged(Editable s) {
   }

   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      long days = this.depositActivity.depositDays();
      if(this.depositActivity.minDaysForInterest <= days || this.depositActivity.sumPending || this.depositActivity.initializing) {
         this.depositActivity.shouldUpdateSum = true;
      } else {
         this.depositActivity.shouldUpdateSum = false;
         this.depositActivity.unusedIndex++;
         // Only the first failure in a run alerts. Later failures just keep raising unusedIndex
         // until OK is pressed.
         if(this.depositActivity.unusedIndex == 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.depositActivity.context);
            builder.setTitle("提示");
            builder.setMessage("初始存入日期须在提取日期前" + this.depositActivity.minDaysForInterest + "天或" + this.depositActivity.minDaysForInterest + "天以上");
            // Pressing OK is the only shown way unusedIndex gets back to 0.
            builder.setPositiveButton("确定", new AlertOkClickListener(this));
            DialogUtils.showDialog(this.depositActivity.activity, builder);
         }
      }

      String moneyStr = this.depositActivity.moneyEdit.getText().toString().replaceAll(",", "");
      if(StringUtils.isBlank(moneyStr)) {
         moneyStr = "0";
      }

      // refreshSum runs for any amount at or above largeAmountThreshold, even when the span check
      // failed.
      if(Float.valueOf(moneyStr).floatValue() >= this.depositActivity.largeAmountThreshold) {
         this.depositActivity.refreshSum();
      }

      // Running after refreshSum, this replaces its output with 0.00 when the amount is small or
      // shouldUpdateSum is false.
      if(Float.valueOf(moneyStr).floatValue() < this.depositActivity.largeAmountThreshold || !this.depositActivity.shouldUpdateSum) {
         CallDepositActivity.setTextById(this.depositActivity, R.id.call_moneySum, "0.00");
      }
   }
}
