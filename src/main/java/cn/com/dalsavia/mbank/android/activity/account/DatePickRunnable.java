/*
 * Reads a JSON date-picker request and either passes it to the year-month picker or sets up and
 * shows the activity's standard date picker. It saves the callback name in clientJs.tempText. It
 * splits the starting "text" date on dashes into year, zero-based month and day. It then passes
 * the min and max bounds, their error messages and the date type to showDatePicker before calling
 * showDialog(0). Missing required keys and bad numbers are caught and printed, so in those cases
 * no picker appears.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import org.json.JSONObject;

/**
 * 日期选择
 */
final class DatePickRunnable implements Runnable {
	private final String json;

	DatePickRunnable(SysClientJsImpl clientJs, String json) {
		this.clientJs = clientJs;
		this.json = json;
	}

	@Override
	public final void run() {
		try {
			JSONObject obj = new JSONObject(json);
			String refText = obj.getString("text");
			// The callback name is saved on the shared clientJs, so the year-month path can find
			// it as well as the standard path.
			clientJs.tempText = obj.getString("callback");
			String dateType = "";
			if (obj.has("dateType")) {
				dateType = obj.getString("dateType");
			}
			// DatePickerDialog的月份从0开始不是从1开始。
			// 这里检测日期的格式
			if (obj.getString("formate").equals("yyyy-MM")) {
				// 如果是只选择年月显示年月的改版控件
				clientJs.showSelectYearMonthPick(json);
			} else {
				// 显示datepick
				YTWebViewActivity datePickActivity = (YTWebViewActivity) clientJs.context;
				datePickActivity.setTitleText(obj.getString("callback"));
				String[] refs = refText.split("-");
				int year = 1970;
				int month = 0;
				int day = 1;
				// For "ym", "2015-03" gives year 2015, month 2 and day 1. For "md", "03-15" uses
				// the fixed year 2012 with month 2 and day 15.
				if ("ym".equals(dateType) && refs.length == 2) {
					year = Integer.parseInt(refs[0]);
					month = Integer.parseInt(refs[1]);
					month -= 1;
				} else if ("md".equals(dateType) && refs.length == 2) {
					year = 2012;
					month = Integer.parseInt(refs[0]);
					month -= 1;
					day = Integer.parseInt(refs[1]);
				} else {
					// Any other input needs three parts; "2015-03" here throws an index exception,
					// which is caught below.
					year = Integer.parseInt(refs[0]);
					month = Integer.parseInt(refs[1]);
					month -= 1;
					day = Integer.parseInt(refs[2]);
				}


				// Optional keys that are absent become empty strings, not null.
				String refMin = "";
				if (obj.has("min")) {
					refMin = obj.getString("min");
				}
				String refMax = "";
				if (obj.has("max")) {
					refMax = obj.getString("max");
				}

				String minErrMsg = "";
				if (obj.has("minErrMsg")) {
					minErrMsg = obj.getString("minErrMsg");
				}
				String maxErrMsg = "";
				if (obj.has("maxErrMsg")) {
					maxErrMsg = obj.getString("maxErrMsg");
				}

				datePickActivity.showDatePicker(year, month, day, refMin, refMax, minErrMsg, maxErrMsg, dateType);
				// The picker values are set before showDialog(0) so the dialog opens on that date.
				datePickActivity.showDialog(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			String msg = "the datapick build error" + e.getMessage();
		}
	}

	final SysClientJsImpl clientJs;

}
