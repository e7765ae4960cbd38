/*
 * Steps the date picker one day back. If the result falls outside minDate–maxDate, the day is
 * added back; otherwise the three displays are rewritten and the listener notified. Unlike the
 * plus step, there is no limit measured from today.
 */
package cn.com.brinevik.mbank.widget;

import android.view.View;

import java.util.Calendar;

    //按日-监听
    final class DateMinusListener implements View.OnClickListener {
        final CustomDatePicker picker;

        DateMinusListener(CustomDatePicker picker){
            this.picker = picker;
        }
        
        public final void onClick(View v) {
            
            
            try{
                picker.calendar.add(Calendar.DATE,-1);
                
                // Only DATE moved, so adding one day back returns the exact previous date without
                // saving it first.
                if((picker.calendar.getTime().after(picker.maxDate)) || (picker.calendar.getTime().before(picker.minDate))){
                    picker.calendar.add(Calendar.DATE,1);
                }
                else{
                // Month and year are refreshed as well, because a step back from the 1st crosses a
                // month, e.g. Mar 1 becomes Feb 28 or 29.
                picker.monthDisplay.setText(picker.monthNames[(picker.calendar.get(Calendar.MONTH))]);
                picker.yearDisplay.setText(String.valueOf(picker.calendar.get(Calendar.YEAR)));
                picker.dateDisplay.setText(String.valueOf(picker.calendar.get(Calendar.DAY_OF_MONTH))+"日");
                
                if(picker.dateChangedListener != null)
                    picker.dateChangedListener.onDateChanged(picker.calendar);
                
                }
                
                
            }catch(Exception e){
                e.printStackTrace();
            }
            
        }
    }
