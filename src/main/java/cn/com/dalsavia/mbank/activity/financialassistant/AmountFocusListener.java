/*
 * Reacts only when the amount field gains focus: both date fields are made non-focusable and the
 * amount text is parsed; losing focus does nothing.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

import cn.com.brinevik.mbank.location.CommonUtil;

final class AmountFocusListener implements View.OnFocusChangeListener {
   final CallDepositActivity depositActivity;

   AmountFocusListener(CallDepositActivity depositActivity) {
      this.depositActivity = depositActivity;
   }

   public final void onFocusChange(View v, boolean hasFocus) {
      if(hasFocus) {
         // No listener in these files sets the date fields back to focusable.
         this.depositActivity.extractDateEdit.setFocusable(false);
         this.depositActivity.storeDateEdit.setFocusable(false);
         // the parsed amount is not used
         Double.valueOf(Double.parseDouble(CommonUtil.getTextValue(this.depositActivity.moneyEdit)));
      }

   }
}
