/*
 * Steps the date picker one month forward and keeps the result only inside minDate–maxDate. On
 * success it refreshes the three displays, swaps in a DayInputFilter for the new month's length
 * and notifies the listener.
 */
package cn.com.brinevik.mbank.widget;

import android.text.InputFilter;
import android.view.View;

import java.util.Calendar;

    //月份+
    final class MonthPlusListener implements View.OnClickListener {
        final CustomDatePicker picker;
        
        MonthPlusListener(CustomDatePicker picker){
            this.picker = picker;
        }
        //处理函数
        public final void onClick(View v) {
        	try {
        		// The millisecond time is saved before the add so a rejected step can be reverted
        		// exactly.
        		long previousMillis = this.picker.calendar.getTimeInMillis();
        		this.picker.calendar.add(Calendar.MONTH,1);//月份加1
                if ((picker.calendar.getTime().after(picker.maxDate))
                        || (picker.calendar.getTime().before(picker.minDate))) {
                    // Undoing restores the saved time, so a clamped day returns to its original
                    // value. Jan 31 goes to Feb 28 and then back to Jan 31.
                    this.picker.calendar.setTimeInMillis(previousMillis);
                }
                else{
                    //重新修改界面显示内容
                    picker.monthDisplay.setText(picker.monthNames[(picker.calendar.get(Calendar.MONTH))]);
                    // Year is refreshed because stepping forward from December moves into January
                    // of the next year.
                    picker.yearDisplay.setText(String.valueOf(this.picker.calendar.get(Calendar.YEAR)));
                    // Written before the new filter is installed, so the previous month's filter
                    // checks it. The day never grows under add(MONTH), so it passes.
                    picker.dateDisplay.setText(String.valueOf(this.picker.calendar.get(Calendar.DAY_OF_MONTH)) + "日");

                    //设置天数可编辑框的输入监听
                    try {
                        InputFilter[] filter = new InputFilter[1];
                        // Example: after stepping from January to February in a non-leap year,
                        // days above 28 are refused.
                        filter[0] = new DayInputFilter(picker,picker.calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                        picker.dateDisplay.setFilters(filter);
                    } catch (Exception e) {
                        picker.dateDisplay.setText(picker.calendar
                                .get(Calendar.DAY_OF_MONTH) + "日");
                        e.printStackTrace();
                    }
                    // The day and year watchers may already have notified during the setText calls
                    // above; this call follows them.
                    if(picker.dateChangedListener != null)
                        picker.dateChangedListener.onDateChanged(picker.calendar);
                }
            } catch (Exception e) {
                e.toString();
            }

        }
    }
