package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
   final CallDepositActivity depositActivity;

   StartDateSetListener(CallDepositActivity depositActivity) {
      this.depositActivity = depositActivity;
   }

   /**
    * monthOfYear is 0-based as the DatePicker gives it. All three fields are set before
    * showStoreDate reads them.
    */
   public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
      this.depositActivity.storeYear = year;
      this.depositActivity.storeMonth = monthOfYear;
      this.depositActivity.storeDay = dayOfMonth;
      CallDepositActivity.showStoreDate(this.depositActivity);
   }
}
