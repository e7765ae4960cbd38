/*
 * After each edit of the year field, a four-digit entry is clamped into minYear..maxYear and set
 * on the calendar while the day is kept valid. The listener is notified after any edit, including
 * partial ones.
 */
package cn.com.brinevik.mbank.widget;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

    //可编辑年份框 -- 改变监听
    final class YearTextWatcher implements TextWatcher {
    final CustomDatePicker picker;

    YearTextWatcher(CustomDatePicker picker){
        this.picker = picker;
    }
    
    public final void afterTextChanged(Editable s) {
        int year = 0;

        try {
            if (s.toString().length() == 4) {
                year = Integer.parseInt(s.toString());
                int day = picker.calendar.get(Calendar.DAY_OF_MONTH);
                // The day is set to 1 before the year changes, so Feb 29 cannot roll into March;
                // it is then restored, capped at the new month's length. Example: Feb 29 2024,
                // typing 2025, gives Feb 28 and day text 28日.
                picker.calendar.set(Calendar.DAY_OF_MONTH, 1);
                // Example: typing 2200 stores 2100. The field keeps showing 2200 until
                // YearFocusListener rewrites it on focus loss.
                if (year > picker.maxYear) {
                    picker.calendar.set(Calendar.YEAR, picker.maxYear);
                } else if (year < picker.minYear) {
                    picker.calendar.set(Calendar.YEAR, picker.minYear);
                }else{
                    picker.calendar.set(Calendar.YEAR, year);
                }
                picker.calendar.set(Calendar.DAY_OF_MONTH,
                        Math.min(day, picker.calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
                if (picker.calendar.get(Calendar.DAY_OF_MONTH) != day)
                    picker.dateDisplay.setText(picker.calendar.get(Calendar.DAY_OF_MONTH) + "日");

            }

            // This sits outside the length check, so partial text such as 20 still notifies, with
            // the calendar unchanged.
            if(picker.dateChangedListener != null)
                picker.dateChangedListener.onDateChanged(picker.calendar);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
       
    }


    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }


    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {

    }

}
