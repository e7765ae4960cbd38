/*
 * Steps the date picker one month back and keeps the result only inside minDate–maxDate. On
 * success it rewrites the displays, reinstalls a DayInputFilter sized to the new month and
 * notifies the listener.
 */
package cn.com.brinevik.mbank.widget;

import android.text.InputFilter;
import android.view.View;

import java.util.Calendar;

    //月份-监听
    final class MonthMinusListener implements View.OnClickListener {
        final CustomDatePicker picker;

        MonthMinusListener(CustomDatePicker picker){
            this.picker = picker;
        }
        //处理函数
        public final void onClick(View v) {
        	try{

        		// The saved millisecond time lets a rejected step be undone exactly.
        		long previousTime = this.picker.calendar.getTimeInMillis();
        		this.picker.calendar.add(Calendar.MONTH,-1);//月份减1
                
                if((picker.calendar.getTime().after(picker.maxDate)) || (picker.calendar.getTime().before(picker.minDate))){
                    // Restores the saved time, because adding the month back would not restore a
                    // clamped day. Mar 31 would go to Feb 28 and then back to Mar 28.
                    this.picker.calendar.setTimeInMillis(previousTime);
                }
                else{
                    // These setText calls also run the year and day watchers, which write the same
                    // values back and notify the listener, so it can be called more than once per
                    // click.
                    picker.monthDisplay.setText(picker.monthNames[(picker.calendar.get(Calendar.MONTH))]);
                    picker.yearDisplay.setText(String.valueOf(this.picker.calendar.get(Calendar.YEAR)));
                    // This text is still checked by the old month's filter. It fits because
                    // add(MONTH) keeps the day or clamps it down, so the new day never exceeds the
                    // old month's maximum.
                    picker.dateDisplay.setText(String.valueOf(this.picker.calendar.get(Calendar.DAY_OF_MONTH))+"日");
                
                    try{
                    InputFilter[] filter = new InputFilter[1];
                    // getActualMaximum gives the new month's length, e.g. 30 for April and 29 for
                    // February of a leap year.
                    filter[0] = new DayInputFilter(picker, picker.calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    picker.dateDisplay.setFilters(filter);
                    }catch(Exception e){
                        // If building the filter fails, the day text is written again from the
                        // calendar.
                        picker.dateDisplay.setText(picker.calendar.get(Calendar.DAY_OF_MONTH)+"日");
                        e.printStackTrace();
                    }
                    
                    if(picker.dateChangedListener != null)
                        picker.dateChangedListener.onDateChanged(picker.calendar);
                    
                }
                
                
            }catch(Exception e){
                e.toString(); 
            }
            
        }
    }
