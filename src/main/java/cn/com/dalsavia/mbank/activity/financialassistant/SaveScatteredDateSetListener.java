/*
 * Receives the date picked in the dialog and stores year, month and day on the activity, so the
 * next picker opens on that date. It then calls updateDateText to show the date.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class SaveScatteredDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SaveScatteredActivity activity;

    SaveScatteredDateSetListener(SaveScatteredActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth)
    {
        this.activity.year = year;
        // The month is zero-based, as DatePicker delivers it, and is stored unchanged.
        this.activity.month = month;
        this.activity.day = dayOfMonth;
        this.activity.updateDateText();
    }
}
