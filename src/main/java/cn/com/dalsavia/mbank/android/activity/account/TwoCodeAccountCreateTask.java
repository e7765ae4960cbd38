/*
 * Runnable that opens TwoCodeAcctountCreateActivity with the account name, account number and
 * customer id from the page's JSON, and then finishes the current activity.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.Intent;

import cn.com.dalsavia.mbank.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class TwoCodeAccountCreateTask
  implements Runnable
{
  final SysClientJsImpl owner;
  private final String json;

  TwoCodeAccountCreateTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
  {
    this.owner = paramSysClientJsImpl;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    String str1 = "生成二维码dimensionCodeMsg:" + this.json;
    try
    {
      JSONObject localJSONObject = new JSONObject(this.json);
      // ACCT_NAME, ACCT_NO and CUST_ID are all required. A missing one makes getString throw and
      // the exception is printed, so the new screen does not start and the current one does not
      // finish.
      String str2 = localJSONObject.getString("ACCT_NAME");
      String str3 = localJSONObject.getString("ACCT_NO");
      String str4 = localJSONObject.getString("CUST_ID");
      Intent localIntent = new Intent();
      localIntent.putExtra("acctName", str2);
      localIntent.putExtra("acctNo", str3);
      localIntent.putExtra("custId", str4);
      localIntent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.twocode.TwoCodeAcctountCreateActivity");
      this.owner.activity.startActivity(localIntent);
      this.owner.activity.overridePendingTransition(0, 0);
      // finish runs only after startActivity, so the current screen closes once the new one has
      // been requested.
      this.owner.activity.finish();
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
