/*
 * Saves the date picked for the deposit, copies it into calendar2 and compares it with the
 * withdrawal date parsed from extractDateEdit through dateFormat2. A deposit date after the
 * withdrawal date turns the sum off and shows an alert; otherwise the sum is turned on. The
 * deposit date display is refreshed last in every case.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.dalsavia.mbank.utils.DialogUtils;

import java.text.ParseException;
import java.util.Date;

final class DepositDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CurrentDepositActivity activity;

    DepositDateSetListener(CurrentDepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear,
                          int dayOfMonth) {
        this.activity.storeYear = year;
        this.activity.storeMonth = monthOfYear;
        this.activity.storeDay = dayOfMonth;
        String str = "存入时间：" + this.activity.storeYear + "年" + this.activity.storeMonth + "月"
                + this.activity.storeDay + "日";

        // set(year, month, day) leaves calendar2's time-of-day fields as they were, and after()
        // compares those fields too.
        this.activity.calendar2.set(year, monthOfYear, dayOfMonth);
        String extractDateString = activity.extractDateEdit.getText()
                .toString().trim();
        try {
            Date extractDate = this.activity.dateFormat2
                    .parse(extractDateString);
            this.activity.secondCalendar.setTime(extractDate);
            if (this.activity.calendar2.after(this.activity.secondCalendar)) {
                this.activity.sumEnabled = false;
                DialogUtils.showAlert(this.activity.activity, "您所选择存储日期在提取日期之后");
            } else {
                this.activity.sumEnabled = true;
            }

        } catch (ParseException e) {
            // If the withdrawal text does not parse, sumEnabled keeps its previous value, no alert
            // is shown, and showStoreDate still runs.
            e.printStackTrace();
        }

        CurrentDepositActivity.showStoreDate(this.activity);
    }
}
