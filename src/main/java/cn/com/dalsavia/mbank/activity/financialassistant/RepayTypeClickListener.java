/*
 * Switches the repayment method. For debj it sets loanType 2, for debx loanType 1; each swaps the
 * two buttons' backgrounds and sets periodType to 1. Any click then recalculates, and other ids
 * keep the current values.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

import cn.com.dalsavia.mbank.R;

final class RepayTypeClickListener implements View.OnClickListener {
   final AssistantGeRenDaiKuanActivity loanActivity;

   RepayTypeClickListener(AssistantGeRenDaiKuanActivity loanActivity) {
      this.loanActivity = loanActivity;
   }

   public final void onClick(View v) {
      if(v.getId() == R.id.debj) {
         this.loanActivity.equalPaymentButton.setBackgroundResource(R.drawable.daikuanbg);
         this.loanActivity.equalPrincipalButton.setBackgroundResource(R.drawable.gouxuan2);
         this.loanActivity.loanType = 2;
         this.loanActivity.periodType = 1;
      } else if(v.getId() == R.id.debx) {
         this.loanActivity.equalPaymentButton.setBackgroundResource(R.drawable.gouxuan2);
         this.loanActivity.equalPrincipalButton.setBackgroundResource(R.drawable.daikuanbg);
         this.loanActivity.loanType = 1;
         this.loanActivity.periodType = 1;
      }

      AssistantGeRenDaiKuanActivity.recalculate(this.loanActivity, this.loanActivity.loanType, this.loanActivity.periodType);
   }
}
