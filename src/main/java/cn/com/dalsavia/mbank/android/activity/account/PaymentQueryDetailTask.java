/*
 * Runnable that opens the record detail screen for a payment entry. It copies four fields from the
 * page's JSON into extras and starts TDCRecordDetailActivity for a result.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.Intent;

import cn.com.dalsavia.mbank.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class PaymentQueryDetailTask implements Runnable
{
  final SysClientJsImpl owner;
  private final String json;

  PaymentQueryDetailTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
  {
    this.owner = paramSysClientJsImpl;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    String str1 = "收款查询界面点击获取的json值twodimensioncodeInformation:" + this.json;
    try
    {
      JSONObject localJSONObject = new JSONObject(this.json);
      // Each getString throws JSONException when its key is missing. All of CORP_INTI_TIME,
      // CORP_AMT, CORP_STATUS and CORP_ID must be present, or nothing opens.
      String str2 = localJSONObject.getString("CORP_INTI_TIME");
      String str3 = localJSONObject.getString("CORP_AMT");
      String str4 = localJSONObject.getString("CORP_STATUS");
      String str5 = localJSONObject.getString("CORP_ID");
      Intent localIntent = new Intent();
      localIntent.putExtra("gatherTime", str2);
      localIntent.putExtra("gatherMoney", str3);
      localIntent.putExtra("gatherStatus", str4);
      localIntent.putExtra("MD5_str", str5);
      // The flag value fukuan marks the payment side; ReceiveRecordDetailTask starts the same
      // activity with shoukuan.
      localIntent.putExtra("flag", "fukuan");
      localIntent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.twodimentioncode.TDCRecordDetailActivity");
      // Request code 2 is the code the owner's activity receives back when the detail screen
      // returns a result.
      this.owner.activity.startActivityForResult(localIntent, 2);
      this.owner.activity.overridePendingTransition(0, 0);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
