/*
 * Opens a date picker preset to the activity's startYear, startMonth and startDay. The chosen date
 * is handed to dateSetListener3.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.view.View;

final class SaveWholeDatePickClickListenerTwo implements View.OnClickListener {
    final SaveWholeActivity activity;

    SaveWholeDatePickClickListenerTwo(SaveWholeActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        new DatePickerDialog(this.activity, this.activity.dateSetListener3, this.activity.startYear, this.activity.startMonth, this.activity.startDay).show();
    }
}
