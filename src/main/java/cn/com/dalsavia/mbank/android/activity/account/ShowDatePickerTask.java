/*
 * Runnable that parses a date picker request from the page's JSON. It asks the owning YTActivity
 * to show a picker with the initial date, optional min and max bounds, and their error messages.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import cn.com.dalsavia.mbank.activity.YTActivity;

import org.json.JSONObject;

final class ShowDatePickerTask
  implements Runnable
{
  final SysClientJsImpl owner;
  private final String json;

  ShowDatePickerTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
  {
    this.owner = paramSysClientJsImpl;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(this.json);
      // The owner's context must be a YTActivity. Otherwise the cast throws a ClassCastException,
      // which is caught and printed, and no picker appears.
      YTActivity localYTActivity = (YTActivity)this.owner.context;
      localYTActivity.setTitleText(localJSONObject.getString("callback"));
      // "text" holds the initial date as year-month-day; the month is passed zero-based
      String[] arrayOfString = localJSONObject.getString("text").split("-");
      int year = Integer.parseInt(arrayOfString[0]);
      // A month part of 03 becomes 2. A text with fewer than three dash-separated parts throws,
      // and the exception is caught and printed.
      int month = Integer.parseInt(arrayOfString[1]) - 1;
      int day = Integer.parseInt(arrayOfString[2]);
      String minDate = "";
      String maxDate = "";
      String minErrMsg = "";
      String maxErrMsg = "";
      // An absent min or max leaves that bound and its message as empty strings. If min is present
      // without minErrMsg, a default message is built by appending the min value to a fixed
      // prefix; max is handled the same way.
      if (localJSONObject.has("min"))
      {
        minDate = localJSONObject.getString("min");
        minErrMsg = localJSONObject.has("minErrMsg") ? localJSONObject.getString("minErrMsg") : "最小日期为" + minDate + "!";
      }
      if (localJSONObject.has("max"))
      {
        maxDate = localJSONObject.getString("max");
        maxErrMsg = localJSONObject.has("maxErrMsg") ? localJSONObject.getString("maxErrMsg") : "最大日期为" + maxDate + "!";
      }
      localYTActivity.showDatePicker(year, month, day, minDate, maxDate, minErrMsg, maxErrMsg);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
