/*
 * Rechecks the deposit span on each edit of a watched date field and sets shouldUpdateSum from the
 * result. The rate field is then reformatted and refreshSum is called.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.dalsavia.mbank.utils.DialogUtils;

import cn.com.brinevik.mbank.location.CommonUtil;

final class DateTextWatcher implements TextWatcher {
   final CallDepositActivity depositActivity;

   DateTextWatcher(CallDepositActivity depositActivity) {
      this.depositActivity = depositActivity;
   }

   public final void afterTextChanged(Editable s) {
   }

   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   public final void onTextChanged(CharSequence s, int start, int before, int count) {
      if(this.depositActivity.depositDays() >= this.depositActivity.minDaysForInterest || this.depositActivity.sumPending || this.depositActivity.initializing) {
         this.depositActivity.shouldUpdateSum = true;
      } else {
         this.depositActivity.shouldUpdateSum = false;
         this.depositActivity.counter++;
         // counter counts failing edits in a row. Only the first one alerts, and it starts over
         // only when another handler, such as the close, reset or start-date listener, sets it to
         // 0.
         if(this.depositActivity.counter == 1) {
            String alertMssg = "初始存入日期须在提取日期前" + this.depositActivity.minDaysForInterest + "天或" + this.depositActivity.minDaysForInterest + "天以上";
            DialogUtils.showAlert(this.depositActivity.activity, alertMssg);
         }
      }

      // refreshSum runs after every edit, whatever the check above decided.
      CommonUtil.formatRateInput(this.depositActivity.aprEdit);
      this.depositActivity.refreshSum();
   }
}
