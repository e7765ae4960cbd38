/*
 * Steps the date picker one day forward under two limits: the whole days from today must stay
 * below the integer in the order_days string resource, and the date must stay within
 * minDate–maxDate. Either failure takes the day back; success rewrites the displays and notifies
 * the listener.
 */
package cn.com.brinevik.mbank.widget;

import android.view.View;

import cn.com.dalsavia.mbank.R;

import java.util.Calendar;

    //按日+
    final class DatePlusListener implements View.OnClickListener {
        final CustomDatePicker picker;

        DatePlusListener(CustomDatePicker picker){
            this.picker = picker;
        }
        
        public final void onClick(View v) {
           
            try{
                picker.calendar.add(Calendar.DATE,1);
                //预约时间不能超过配置的天数
                int hourOfDay=picker.calendar.get(Calendar.HOUR_OF_DAY);
                picker.calendar.set(Calendar.HOUR_OF_DAY, 0);        
                picker.calendar.set(Calendar.MINUTE, 0);
                picker.calendar.set(Calendar.SECOND, 0);
                picker.calendar.set(Calendar.MILLISECOND, 0);
                //获取当前时间。并且归零
                Calendar cur = Calendar.getInstance();
                cur.set(Calendar.HOUR_OF_DAY, 0);
                cur.set(Calendar.MINUTE, 0);
                cur.set(Calendar.SECOND, 0);
                cur.set(Calendar.MILLISECOND, 0);
                //计算间隔天数
                int days=(int) ((picker.calendar.getTimeInMillis()-cur.getTimeInMillis())/(1000*3600*24));
               
                
     
                // Only the hour is put back; minutes, seconds and milliseconds stay at zero from
                // here on.
                picker.calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                
                // Example: if order_days held 7, a step landing 7 days from today is undone, so 6
                // days ahead is the furthest reachable.
                if(days>=Integer.parseInt(picker.getResources().getString(R.string.order_days))){
                    picker.calendar.add(Calendar.DATE,-1);
                }else{
                
                    if((picker.calendar.getTime().after(picker.maxDate)) || (picker.calendar.getTime().before(picker.minDate))){
                        picker.calendar.add(Calendar.DATE,-1);
                    }
                    else{
                        picker.monthDisplay.setText(picker.monthNames[(picker.calendar.get(Calendar.MONTH))]);
                        picker.yearDisplay.setText(String.valueOf(picker.calendar.get(Calendar.YEAR)));
                        picker.dateDisplay.setText(String.valueOf(picker.calendar.get(Calendar.DAY_OF_MONTH))+"日");
                        
                        if(picker.dateChangedListener != null)
                            picker.dateChangedListener.onDateChanged(picker.calendar);
                    
                    }
                }
            }
            catch(Exception e){
                e.printStackTrace();
            }
            
        }
    }
