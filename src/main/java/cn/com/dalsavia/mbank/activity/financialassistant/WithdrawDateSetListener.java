/*
 * Saves the picked withdrawal date, sets secondCalendar to it, and compares it with the deposit
 * date parsed from storeDateEdit. The sum is turned on only when the deposit date is not after the
 * withdrawal date, and no alert is shown for a wrong order. The withdrawal date display is
 * refreshed last.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.ParseException;
import java.util.Date;

final class WithdrawDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CurrentDepositActivity activity;

    WithdrawDateSetListener(CurrentDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                          int dayOfMonth) {
        this.activity.extractYear = year;
        this.activity.extractMonth = monthOfYear;
        this.activity.extractDay = dayOfMonth;

        this.activity.secondCalendar.set(year, monthOfYear, dayOfMonth);
        String storeDateString = activity.storeDateEdit.getText()
                .toString().trim();
        try {
            Date storeDate = this.activity.dateFormat2.parse(storeDateString);
            // calendar2 is overwritten from the parsed field text, so the deposit date in
            // storeDateEdit takes precedence over any value calendar2 held.
            this.activity.calendar2.setTime(storeDate);
            if (this.activity.calendar2.after(this.activity.secondCalendar)) {
                this.activity.sumEnabled = false;
            } else {
                this.activity.sumEnabled = true;
            }
        } catch (ParseException e) {
            // If parsing fails, sumEnabled is left as it was and showExtractDate still runs.
            e.printStackTrace();
        }
        CurrentDepositActivity.showExtractDate(this.activity);
    }
}
