/*
 * Handles a date chosen in a date picker for a YTActivity. The chosen date is formatted into the
 * activity's pickerHint and checked against up to two bounds, pickerTag as the earliest date and
 * pickerExtra as the latest. A date outside a bound can show a message dialog. A date inside the
 * bounds is put into the activity's titleText script, which is then run in the shared WebView.
 */
package cn.com.dalsavia.mbank.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.brinevik.mbank.location.CommonUtil;

import java.util.Date;

final class YTDatePickerListener implements DatePickerDialog.OnDateSetListener
{
	final YTActivity activity;

	YTDatePickerListener(YTActivity parent)
	{
		this.activity = parent;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		// The deprecated Date constructor takes the year counted from 1900 and a zero-based month,
		// so a picked year Y is passed as Y - 1900; DatePicker's monthOfYear is already
		// zero-based.
		@SuppressWarnings("deprecation")
		Date date = new Date(year - 1900, monthOfYear, dayOfMonth);
		// The formatted date is wrapped in single quotes so it can be pasted into a JavaScript
		// string, and so the bound checks below strip the quotes first.
		this.activity.pickerHint = ("'" + this.activity.dateFormat.format(date) + "'");

		String tips = "" + this.activity.pickerTag;
		// The lower bound applies only when pickerTag is exactly 10 characters; compareTo is
		// lexical, so it agrees with date order only when both strings share one fixed-width
		// format.
		if ((this.activity.pickerTag != null) && (this.activity.pickerTag.length() == 10)
				&& (this.activity.pickerHint.replaceAll("'", "").compareTo(this.activity.pickerTag) < 0))
		{
			// The message is shown only when pickerKey has text and isRapidClick() reports the tap
			// is not a rapid repeat; nothing is loaded into the WebView in this branch.
			if ((CommonUtil.isNotEmpty(this.activity.pickerKey)) && (!this.activity.isRapidClick()))
			{
				this.activity.showMessageDialog(this.activity.pickerKey);
			}
			tips = "fsd" + this.activity.pickerKey;
			tips = "" + this.activity.pickerHint.compareTo(this.activity.pickerTag);
		} else if ((this.activity.pickerExtra != null) && (this.activity.pickerExtra.length() == 10)
				&& (this.activity.pickerHint.replaceAll("'", "").compareTo(this.activity.pickerExtra) > 0))
		{
			// The upper-bound message uses pickerTitle under the same rules as the lower bound: it
			// needs text and a tap that is not a rapid repeat.
			if ((CommonUtil.isNotEmpty(this.activity.pickerTitle)) && (!this.activity.isRapidClick()))
			{
				this.activity.showMessageDialog(this.activity.pickerTitle);
			}
			tips = "fsd" + this.activity.pickerTitle;
			tips = "" + this.activity.pickerHint.compareTo(this.activity.pickerExtra);
		}
		else
		{
			tips = this.activity.pickerHint;
			// Every "@" in titleText is replaced by the quoted date, and the field is overwritten,
			// so a later pick finds no "@" left to replace.
			activity.titleText = activity.titleText.replace("@", activity.pickerHint);
			tips = activity.titleText;
			// Prefixing with "javascript:" makes loadUrl run titleText as script in the WebView
			// held by YTActivity.user.
			YTActivity.user.getWebView().loadUrl("javascript:" + activity.titleText);
		}
	}
}
