/*
 * When the year field loses focus, its text is rewritten from the calendar. This drops partial
 * input and shows any year that YearTextWatcher clamped.
 */
package cn.com.brinevik.mbank.widget;

import android.view.View;

import java.util.Calendar;

    //年- 失去焦点监听
    final class YearFocusListener implements View.OnFocusChangeListener {
        final CustomDatePicker picker;

        YearFocusListener(CustomDatePicker picker){
            this.picker = picker;
        }
        
        public final void onFocusChange(View v, boolean hasFocus) {

            if (!hasFocus) {
                // This setText runs YearTextWatcher again with the four-digit year.
                picker.yearDisplay.setText(String.valueOf(picker.calendar
                        .get(Calendar.YEAR)));
            }
        }
    }
