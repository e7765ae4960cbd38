/*
 * Opens a date picker preset to the stored extraction year, month and day, and sends the chosen
 * date to extractDateListener. extractMonth is passed as it is, 0-based, as DatePickerDialog
 * expects.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.view.View;

final class EndDatePickerClickListener implements View.OnClickListener {
   final CallDepositActivity depositActivity;

   EndDatePickerClickListener(CallDepositActivity depositActivity) {
      this.depositActivity = depositActivity;
   }

   public final void onClick(View v) {
      (new DatePickerDialog(this.depositActivity, this.depositActivity.extractDateListener, this.depositActivity.extractYear, this.depositActivity.extractMonth, this.depositActivity.extractDay)).show();
   }
}
