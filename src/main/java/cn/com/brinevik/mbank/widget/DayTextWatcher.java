/*
 * Parses the day field after each edit, sets that number as the calendar's day of month, refreshes
 * the month text and notifies the listener. Empty text is ignored.
 */
package cn.com.brinevik.mbank.widget;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

    final class DayTextWatcher implements TextWatcher {
        final CustomDatePicker picker;
        
        DayTextWatcher(CustomDatePicker picker){
            this.picker = picker;
        }

        public final void afterTextChanged(Editable s) {
            int day = 0;
            try {
                if (s.toString().length() > 0) {
                    day = Integer.parseInt(s.toString().replace("日", ""));
                    // On a lenient calendar (the default for getInstance), a day past the month's
                    // end rolls into the next month; refreshing monthDisplay shows that. Example:
                    // 31 in April becomes May 1.
                    picker.calendar.set(Calendar.DAY_OF_MONTH, day);
                    picker.monthDisplay.setText(picker.monthNames[(picker.calendar
                            .get(Calendar.MONTH))]);
                    if (picker.dateChangedListener != null)
                        picker.dateChangedListener.onDateChanged(picker.calendar);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public final void beforeTextChanged(CharSequence s, int start,
                int count, int after) {

        }

        public final void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

    }
