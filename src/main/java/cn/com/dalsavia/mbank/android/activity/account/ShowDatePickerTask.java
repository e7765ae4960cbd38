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
      String str3 = this.owner.tag;
      str3 = "show datapick json" + this.json;
      JSONObject localJSONObject = new JSONObject(this.json);
      YTActivity localYTActivity = (YTActivity)this.owner.context;
      localYTActivity.setTitleText(localJSONObject.getString("callback"));
      // "text" holds the initial date as year-month-day; the month is passed zero-based
      String[] arrayOfString = localJSONObject.getString("text").split("-");
      int i = Integer.parseInt(arrayOfString[0]);
      int j = Integer.parseInt(arrayOfString[1]) - 1;
      int k = Integer.parseInt(arrayOfString[2]);
      String str1 = "";
      String str2 = "";
      String str4 = "";
      String str5 = "";
      if (localJSONObject.has("min"))
      {
        str1 = localJSONObject.getString("min");
        String str7 = "最小日期：---" + str1;
        str4 = localJSONObject.has("minErrMsg") ? localJSONObject.getString("minErrMsg") : "最小日期为" + str1 + "!";
      }
      if (localJSONObject.has("max"))
      {
        str2 = localJSONObject.getString("max");
        str5 = localJSONObject.has("maxErrMsg") ? localJSONObject.getString("maxErrMsg") : "最大日期为" + str2 + "!";
      }
      localYTActivity.showDatePicker(i, j, k, str1, str2, str4, str5);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      String str6 = this.owner.tag;
      str6 = "the datapick build error" + localException.getMessage();
    }
  }
}
