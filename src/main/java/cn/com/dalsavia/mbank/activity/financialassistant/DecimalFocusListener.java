/*
 * When the rate field loses focus, text that starts with a dot (char 46) is replaced by "0".
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class DecimalFocusListener implements View.OnFocusChangeListener {
   final AssistantGeRenDaiKuanActivity loanActivity;

   DecimalFocusListener(AssistantGeRenDaiKuanActivity loanActivity) {
      this.loanActivity = loanActivity;
   }

   public final void onFocusChange(View v, boolean hasFocus) {
      if(!hasFocus) {
         String s = this.loanActivity.rateInput.getText().toString();
         // The empty-string test keeps charAt(0) from throwing on a cleared field. The whole text
         // is replaced, so ".5" becomes "0", not "0.5".
         if(!"".equals(s) && s.charAt(0) == 46) {
            this.loanActivity.rateInput.setText("0");
         }
      }

   }
}
