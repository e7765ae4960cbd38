/*
 * Hands the click to resetToToday on the deposit activity, which does all of the work.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {
   final CallDepositActivity depositActivity;

   ConfirmClickListener(CallDepositActivity depositActivity) {
      this.depositActivity = depositActivity;
   }

   public final void onClick(View v) {
      this.depositActivity.resetToToday();
   }
}
