/*
 * Opens the same date picker as the other pick listeners, preset to the activity's year, month and
 * day, and reports the result to dateSetListener2.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.view.View;

final class SaveScatteredDatePickClickListenerThird implements View.OnClickListener {
    final SaveScatteredActivity activity;

    SaveScatteredDatePickClickListenerThird(SaveScatteredActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        new DatePickerDialog(this.activity, this.activity.dateSetListener2, this.activity.year, this.activity.month, this.activity.day).show();
    }
}
