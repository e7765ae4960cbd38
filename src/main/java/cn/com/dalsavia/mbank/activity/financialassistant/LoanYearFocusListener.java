package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

import cn.com.dalsavia.mbank.utils.DialogUtils;

import cn.com.brinevik.mbank.location.CommonUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

final class LoanYearFocusListener implements View.OnFocusChangeListener {
   final AssistantGeRenDaiKuanActivity loanActivity;

   LoanYearFocusListener(AssistantGeRenDaiKuanActivity loanActivity) {
      this.loanActivity = loanActivity;
   }

   /**
    * The check runs only on gaining focus, so the alert shows each time the field is entered while
    * empty, zero or negative. Losing focus does nothing.
    */
   public final void onFocusChange(View v, boolean hasFocus) {
      if(hasFocus) {
         String s = this.loanActivity.yearsInput.getText().toString().trim();
         if(CommonUtil.isEmpty(s) || StringUtils2.parseInt(s) <= 0) {
            DialogUtils.showAlert(this.loanActivity.activity, "贷款年限不得为空");
         }
      }

   }
}
