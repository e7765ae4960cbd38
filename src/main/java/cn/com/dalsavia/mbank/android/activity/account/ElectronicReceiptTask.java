/*
 * Runnable that opens the electronic receipt screen. It reads imageUrl from the page's JSON and
 * starts EleHuidanActivity in the app package with that URL as an extra.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.Intent;

import cn.com.dalsavia.mbank.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

final class ElectronicReceiptTask
  implements Runnable
{
  final SysClientJsImpl owner;
  private final String json;

  ElectronicReceiptTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
  {
    this.owner = paramSysClientJsImpl;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    String str = this.owner.tag;
    str = "电子回单:" + this.json;
    try
    {
      JSONObject localJSONObject = new JSONObject(this.json);
      String str2 = this.owner.tag;
      str2 = " jsonOj:" + localJSONObject;
      // getString throws JSONException when imageUrl is absent, and the catch only prints it, so
      // no screen opens.
      String str3 = localJSONObject.getString("imageUrl");
      Intent localIntent = new Intent();
      localIntent.putExtra("imageUrl", str3);
      localIntent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.receiptverify.EleHuidanActivity");
      this.owner.activity.startActivity(localIntent);
      // Passing 0 for both animations switches screens without a transition.
      this.owner.activity.overridePendingTransition(0, 0);
    }
    catch (JSONException localJSONException)
    {
      localJSONException.printStackTrace();
    }
  }
}
