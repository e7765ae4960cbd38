/*
 * When a date field gains focus, compares the span from depositDays with minDaysForInterest and
 * records the result in shouldUpdateSum. Too short a span shows an alert giving the minimum number
 * of days, unless sumPending or initializing is set.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

import cn.com.dalsavia.mbank.utils.DialogUtils;

final class DateFocusListener implements View.OnFocusChangeListener {
   final CallDepositActivity depositActivity;

   DateFocusListener(CallDepositActivity depositActivity) {
      this.depositActivity = depositActivity;
   }

   public final void onFocusChange(View v, boolean hasFocus) {
      if(hasFocus) {
         this.depositActivity.extractDateEdit.setFocusable(false);
         this.depositActivity.storeDateEdit.setFocusable(false);
         long days = this.depositActivity.depositDays();
         // Example: with minDaysForInterest 7 and 3 days the alert shows and sums stop updating.
         // Unlike the text watchers, no counter limits it, so it can show on each focus gain.
         if(this.depositActivity.minDaysForInterest > days && !this.depositActivity.sumPending && !this.depositActivity.initializing) {
            this.depositActivity.shouldUpdateSum = false;
            String alertMssg = "初始存入日期须在提取日期前" + this.depositActivity.minDaysForInterest + "天或" + this.depositActivity.minDaysForInterest + "天以上";
            DialogUtils.showAlert(this.depositActivity.activity, alertMssg);
         } else {
            this.depositActivity.shouldUpdateSum = true;
         }
      }

   }
}
