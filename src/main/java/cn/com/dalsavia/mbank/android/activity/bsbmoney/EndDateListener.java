/*
 * Writes the date chosen in the end-date dialog into the activity's end date text, which query()
 * and AccountDetailsTask later read.
 */
package cn.com.dalsavia.mbank.android.activity.bsbmoney;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.dalsavia.mbank.utils.DateUtils;

final class EndDateListener implements DatePickerDialog.OnDateSetListener {
	final BsbMoneyAccountDetailsActivity activity;

	EndDateListener(BsbMoneyAccountDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		// DatePicker months start at 0, so January arrives as 0 and is passed to formatDate as 1.
		activity.endDateView.setText(DateUtils.formatDate(year, monthOfYear + 1, dayOfMonth));
	}
}
