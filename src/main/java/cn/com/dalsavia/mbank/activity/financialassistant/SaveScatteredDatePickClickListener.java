/*
 * Opens a date picker preset to the activity's year, month and day. The chosen date is handed to
 * dateSetListener2, which the activity supplies.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.view.View;

final class SaveScatteredDatePickClickListener implements View.OnClickListener {
    final SaveScatteredActivity activity;

    SaveScatteredDatePickClickListener(SaveScatteredActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        new DatePickerDialog(this.activity, this.activity.dateSetListener2, this.activity.year, this.activity.month, this.activity.day).show();
    }
}
