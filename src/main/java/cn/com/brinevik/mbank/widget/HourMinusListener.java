/*
 * Steps the time picker's hour down by one while it is above minHour; otherwise the click does
 * nothing.
 */
package cn.com.brinevik.mbank.widget;

import android.view.View;

import java.util.Calendar;

    //时间-小时-监听
    final class HourMinusListener implements View.OnClickListener {
        final CustomTimePicker picker;

        HourMinusListener(CustomTimePicker picker){
            this.picker = picker;
        }
        
        public final void onClick(View v) {
            
            
            try{
                int time=picker.calendar.get(Calendar.HOUR_OF_DAY);
                if(time > picker.minHour){
                    picker.calendar.add(Calendar.HOUR_OF_DAY, -1);  
                    // Example with defaults: 10 steps to 9, and a further click at 9 is ignored.
                    picker.setHourText(time-1);
                }
            
            
            }catch(Exception e){
                e.toString(); 
            }
            
        }
    }
