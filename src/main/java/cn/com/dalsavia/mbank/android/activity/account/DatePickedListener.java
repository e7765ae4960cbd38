/*
 * Handles the chosen date from the activity's date picker. It checks the date against the optional
 * lower bound pickerTag2 and upper bound pickerArgV. On success it trims the date to the
 * configured format and runs the page's JavaScript callback with that date. A date outside the
 * bounds only shows the matching error message, and no callback runs.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.brinevik.mbank.location.CommonUtil;

import java.util.Date;

final class DatePickedListener implements DatePickerDialog.OnDateSetListener {

	DatePickedListener(YTWebViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// Date(year,month,day)的年份从1900起算
		activity.pickerArgT = "'"
				+ activity.dateFormat.format(new Date(year - 1900,
						monthOfYear, dayOfMonth)) + "'";

		String msg = activity.pickerTag2 + "";
		// Dates are compared as strings, so the check orders them correctly only when dateFormat
		// and the ten-character bounds share a fixed-width, year-first layout. The quotes are
		// removed before comparing.
		if (activity.pickerTag2 != null && activity.pickerTag2.length() == 10
				&& activity.pickerArgT.replaceAll("'", "").compareTo(
						activity.pickerTag2) < 0) {
			if (CommonUtil.isNotEmpty(activity.pickerArgW)) {
				activity.showMessage(activity.pickerArgW);
			}
			msg = "fsd" + activity.pickerArgW;
			msg = activity.pickerArgT.compareTo(activity.pickerTag2) + "";
		} else if (activity.pickerArgV != null
				&& activity.pickerArgV.length() == 10
				&& activity.pickerArgT.replaceAll("'", "").compareTo(
						activity.pickerArgV) > 0) {
			if (CommonUtil.isNotEmpty(activity.pickerArgX)) {
				activity.showMessage(activity.pickerArgX);
			}
			msg = "fsd" + activity.pickerArgX;
			msg = activity.pickerArgT.compareTo(activity.pickerArgV) + "";
		} else {
			// 根据配置的规则进行显示
			if ("ym".equals(activity.pickerFormat)) {
				// For "ym", "2015-03-08" becomes "'2015-03'", keeping the first seven characters.
				activity.pickerArgT = "'"
						+ activity.pickerArgT.replaceAll("'", "").substring(0,
								7) + "'";
			} else if ("md".equals(activity.pickerFormat)) {
				// For "md", "2015-03-08" becomes "'03-08'", keeping everything from index 5
				// onward.
				activity.pickerArgT = "'"
						+ activity.pickerArgT.replaceAll("'", "").substring(5)
						+ "'";
			}

			msg = activity.pickerArgT;

			// The result is written back into callbackFunc, so after the first successful pick it
			// no longer holds the "@" placeholder.
			activity.callbackFunc = activity.callbackFunc.replace("@",
					activity.pickerArgT);
			msg = activity.callbackFunc;

			// The callback runs in the dialog host's WebView as a javascript: URL.
			activity.dialogHost.getWebView().loadUrl(
					"javascript:" + activity.callbackFunc);

		}

	}

	final YTWebViewActivity activity;

}
