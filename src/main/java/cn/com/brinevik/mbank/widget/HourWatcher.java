/*
 * Parses the hour field's text after each edit into the picker's shared calendar, picking the
 * 12-hour or 24-hour field from the picker's hour format, then has the picker refresh its time.
 */
package cn.com.brinevik.mbank.widget;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

/**
 * A simple {@link TextWatcher} for interpreting input within hour field.
 */
final class HourWatcher implements TextWatcher {
	final CustomTimePicker picker;
	HourWatcher(CustomTimePicker picker) {
		this.picker = picker;
	}
	
    @Override
    public void afterTextChanged(Editable editable) {
    	try {
	        String input = editable.toString();
            // Empty text is skipped, so clearing the field leaves the calendar as it was.
            if (input.length() > 0) {
                if (picker.hourFormat == 12) {
                	// Calendar.HOUR is the hour within the current AM/PM half (0-11); HOUR_OF_DAY
                	// below is 0-23.
                	picker.calendar.set(Calendar.HOUR, Integer.parseInt(editable.toString()));
                } else {
                	picker.calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(editable.toString()));
                }
                picker.updateTime();
            }
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
