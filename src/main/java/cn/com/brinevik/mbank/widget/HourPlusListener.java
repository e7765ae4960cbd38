/*
 * Steps the time picker's hour up by one while it is below maxHour. An hour already at or past
 * maxHour, 16 by default, cannot be raised.
 */
package cn.com.brinevik.mbank.widget;

import android.view.View;

import java.util.Calendar;

    //时间-小时 +监听
    final class HourPlusListener implements View.OnClickListener {
        final CustomTimePicker picker;

        HourPlusListener(CustomTimePicker picker){
            this.picker = picker;
        }
        
        public final void onClick(View v) {
            
            try{
                int time=picker.calendar.get(Calendar.HOUR_OF_DAY);
                if(time < picker.maxHour){
                    picker.calendar.add(Calendar.HOUR_OF_DAY, 1);
                    // The text is computed from the value read before the add, e.g. 15 becomes
                    // 16时.
                    picker.setHourText(time+1);
                }
                
                
            }catch(Exception e){
                e.toString();
            }
            
        }
    }
