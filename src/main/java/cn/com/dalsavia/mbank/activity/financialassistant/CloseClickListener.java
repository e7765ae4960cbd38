/*
 * Close button handler: sets the shared alert counter back to 0, then finishes the host activity.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
   final CallDepositActivity depositActivity;

   CloseClickListener(CallDepositActivity depositActivity) {
      this.depositActivity = depositActivity;
   }

   public final void onClick(View v) {
      this.depositActivity.counter = 0;
      this.depositActivity.activity.finish();
   }
}
