/*
 * Opens a date picker preset to the stored deposit date, whose result goes to storeDateListener.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.view.View;

final class StartDatePickerClickListener implements View.OnClickListener {
   final CallDepositActivity depositActivity;

   StartDatePickerClickListener(CallDepositActivity depositActivity) {
      this.depositActivity = depositActivity;
   }

   public final void onClick(View v) {
      // Resetting counter to 0 lets the date watchers show their span alert again after the new
      // date is picked.
      this.depositActivity.counter = 0;
      String tag = this.depositActivity.className4;
      (new DatePickerDialog(this.depositActivity, this.depositActivity.storeDateListener, this.depositActivity.storeYear, this.depositActivity.storeMonth, this.depositActivity.storeDay)).show();
   }
}
