/*
 * Receives a picked extraction date, stores it in the deposit activity's extract fields and asks
 * the activity to display it.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
   final CallDepositActivity depositActivity;

   EndDateSetListener(CallDepositActivity depositActivity) {
      this.depositActivity = depositActivity;
   }

   /**
    * monthOfYear stays 0-based. The three extract fields are stored before showExtractDate reads
    * them.
    */
   public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      this.depositActivity.extractYear = year;
      this.depositActivity.extractMonth = monthOfYear;
      this.depositActivity.extractDay = dayOfMonth;
      CallDepositActivity.showExtractDate(this.depositActivity);
   }
}
