/*
 * Receives the date picked in the dialog and stores it in startYear, startMonth and startDay, so
 * the next picker opens on it. It then calls updateDateText to show the date.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

final class SaveWholeDateSetListener implements DatePickerDialog.OnDateSetListener {
    final SaveWholeActivity activity;

    SaveWholeDateSetListener(SaveWholeActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth)
    {
        this.activity.startYear = year;
        // The month is zero-based, as DatePicker delivers it, and is stored unchanged.
        this.activity.startMonth = month;
        this.activity.startDay = dayOfMonth;
        this.activity.updateDateText();
    }
}
