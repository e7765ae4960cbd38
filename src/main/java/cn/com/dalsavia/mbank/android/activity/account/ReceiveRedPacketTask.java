/*
 * Runnable that opens ReceiveRedpacketActivity from the page's JSON, passing a greeting message
 * and the payer name, and then finishes the current activity.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.Intent;

import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.JsonUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

final class ReceiveRedPacketTask
  implements Runnable
{
  final SysClientJsImpl owner;
  private final String json;

  ReceiveRedPacketTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
  {
    this.owner = paramSysClientJsImpl;
    this.json = paramString;
  }

  @Override
  public final void run()
  {
    // JSON that StringUtils2 judges empty is ignored entirely.
    if (StringUtils2.isNotEmpty(this.json))
      try
      {
        JSONObject localJSONObject = new JSONObject(this.json);
        Intent localIntent = new Intent();
        // The message comes from wishes and falls back to the default field when wishes is empty.
        // For example, {"default":"hi"} with no wishes yields the message hi.
        String str1 = JsonUtil.getString(localJSONObject, "wishes");
        if (StringUtils2.isEmpty(str1))
          str1 = JsonUtil.getString(localJSONObject, "default");
        localIntent.putExtra("message", str1);
        localIntent.putExtra("payname", JsonUtil.getString(localJSONObject, "payname"));
        localIntent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.redpacket.ReceiveRedpacketActivity");
        this.owner.activity.startActivity(localIntent);
        this.owner.activity.overridePendingTransition(0, 0);
        // Finishing after startActivity takes the current screen off the back stack, so Back from
        // the red packet screen does not return to it.
        this.owner.activity.finish();
      }
      catch (JSONException localJSONException)
      {
        localJSONException.printStackTrace();
      }
  }
}
