/*
 * Runnable that opens TDCRecordDetailActivity for a received-payment record. It maps TRAN_TIME,
 * TRAN_AMT, TRAN_STUS and CORP_ID from the page's JSON to the createTime, createMoney,
 * createStatus and MD5_str extras.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.Intent;

import cn.com.dalsavia.mbank.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class ReceiveRecordDetailTask
  implements Runnable
{
  final SysClientJsImpl owner;
  private final String json;

  ReceiveRecordDetailTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
  {
    this.owner = paramSysClientJsImpl;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    String str1 = "收款查询界面点击获取的json值twodimensioncodeInformation:" + this.json;
    String str2 = this.owner.tag;
    str1 = "dafdsfasdfasdf" + this.json;
    try
    {
      JSONObject localJSONObject = new JSONObject(this.json);
      // A missing key makes getString throw; the catch only prints the exception, so no screen
      // opens.
      String str3 = localJSONObject.getString("TRAN_TIME");
      String str4 = localJSONObject.getString("TRAN_AMT");
      String str5 = localJSONObject.getString("TRAN_STUS");
      String str6 = localJSONObject.getString("CORP_ID");
      Intent localIntent = new Intent();
      localIntent.putExtra("createTime", str3);
      localIntent.putExtra("createMoney", str4);
      localIntent.putExtra("createStatus", str5);
      localIntent.putExtra("MD5_str", str6);
      // The flag shoukuan tells this apart from PaymentQueryDetailTask, which sends fukuan and
      // gather-prefixed extras to the same activity.
      localIntent.putExtra("flag", "shoukuan");
      localIntent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.twodimentioncode.TDCRecordDetailActivity");
      // It is started with request code 2, so the result returns to the owner's activity.
      this.owner.activity.startActivityForResult(localIntent, 2);
      this.owner.activity.overridePendingTransition(0, 0);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
