/*
 * Parses the minute field's text after each edit into the minute of the picker's shared calendar,
 * then has the picker refresh its time; empty text is skipped.
 */
package cn.com.brinevik.mbank.widget;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Calendar;

/**
 * A simple {@link TextWatcher} for interpreting input within minute Field.
 */

final class MinuteWatcher implements TextWatcher {
	final CustomTimePicker picker;
	MinuteWatcher(CustomTimePicker picker) {
		this.picker = picker;
	}

    @Override
    public void afterTextChanged(Editable editable) {
    	try {
	        String input = editable.toString();
	        if (input.length() > 0) {
	        	// Non-numeric text makes parseInt throw before the calendar changes; the exception
	        	// is only printed below, so updateTime is skipped too.
	        	picker.calendar.set(Calendar.MINUTE, Integer.parseInt(editable.toString()));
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
