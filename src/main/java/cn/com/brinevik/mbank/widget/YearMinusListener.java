/*
 * Steps the date picker one year back. At or below minYear it wraps to maxYear without the
 * date-range check; otherwise a step outside minDate–maxDate is undone and the method returns.
 * Accepted results rewrite the displays, resize the day filter and notify the listener.
 */
package cn.com.brinevik.mbank.widget;

import android.text.InputFilter;
import android.view.View;

import java.util.Calendar;

    //年-监听
    final class YearMinusListener implements View.OnClickListener {
    final CustomDatePicker picker;

    YearMinusListener(CustomDatePicker picker){
        this.picker = picker;
    }
    
    public final void onClick(View v) {
            

        try{
            if(picker.calendar.get(Calendar.YEAR) <= picker.minYear)
                picker.calendar.set(Calendar.YEAR, picker.maxYear);
            else{
                picker.calendar.add(Calendar.YEAR, -1);
                // Example: with minDate in 2023, stepping from 2023 to 2022 is undone, and the
                // return skips the display updates and the listener.
                if((picker.calendar.getTime().after(picker.maxDate)) || (picker.calendar.getTime().before(picker.minDate))){
                    picker.calendar.add(Calendar.YEAR,1);
                    return;
                    }
                }

            picker.monthDisplay.setText(picker.monthNames[(picker.calendar.get(Calendar.MONTH))]);
            picker.yearDisplay.setText(String.valueOf(picker.calendar.get(Calendar.YEAR)));
            // The day is rewritten because a year step can clamp it, e.g. Feb 29 2024 becomes Feb
            // 28 2023.
            picker.dateDisplay.setText(String.valueOf(picker.calendar.get(Calendar.DAY_OF_MONTH)) +"日");

            try{
                InputFilter[] filter = new InputFilter[1];
                // February's length depends on the year, so the filter is rebuilt after every
                // accepted year step.
                filter[0] = new DayInputFilter(picker, picker.calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                picker.dateDisplay.setFilters(filter);
            }catch(Exception e){
                picker.dateDisplay.setText(picker.calendar.get(Calendar.DAY_OF_MONTH)+"日");
                e.printStackTrace();
            }
            
            if(picker.dateChangedListener != null)
                picker.dateChangedListener.onDateChanged(picker.calendar);


        }catch(Exception e){
            e.printStackTrace();
        }
    
    }
}
