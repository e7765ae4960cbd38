/*
 * Writes the date chosen in the start-date dialog into the activity's start date text, which
 * query() and AccountDetailsTask later read.
 */
package cn.com.dalsavia.mbank.android.activity.bsbmoney;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.dalsavia.mbank.utils.DateUtils;

final class StartDateListener implements DatePickerDialog.OnDateSetListener {
	final BsbMoneyAccountDetailsActivity activity;

	StartDateListener(BsbMoneyAccountDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

		// The picker's zero-based month gets one added, so December arrives as 11 and is written
		// as 12.
		activity.startDateView.setText(DateUtils.formatDate(year, monthOfYear + 1, dayOfMonth));
	}
}
