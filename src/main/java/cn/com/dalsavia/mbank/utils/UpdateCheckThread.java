/*
 * Checks for an app update on a background thread. The request URL is built from the device MAC,
 * app version and an app id. The XML reply's data text is decoded with PayloadDecoder, and the
 * parsed status, download URL and message are stored on InitData. Message 0 then goes once to
 * InitData's handler, whether or not the check succeeds. UpdateActivity opens when the status
 * calls for it.
 */
package cn.com.dalsavia.mbank.utils;

import android.app.Application;
import android.content.Intent;
import android.util.Log;
import android.util.Xml;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.http.HttpResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;
import com.brinevik.mbank.util.security.PayloadDecoder;

import java.io.ByteArrayInputStream;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

final class UpdateCheckThread extends Thread
{
  final InitData initData;

  UpdateCheckThread(InitData initData)
  {
    this.initData = initData;
  }

  @Override
  public final void run()
  {
    String appId = "1";
    // Packages whose name contains "mbmc" use app id 2; all others use 1.
    if (AppConfig.appPackage.contains("mbmc"))
      appId = "2";
    String decoded = "";
    // Thread.run with no Runnable target does nothing.
    super.run();
    String baseUrl = ApiUrls.buildNetServerUrl(ApiUrls.mobileInfoUrl);
    String macUrl = baseUrl.replace("@mobileMac", DeviceUtil.getMobileMac(this.initData.activity));
    String versionUrl = macUrl.replace("@version", this.initData.getVersionName2());
    String requestUrl = versionUrl.replace("@appId", appId);
    boolean notified = false;
    try
    {
      String body = HttpResponseParser.fetch(requestUrl);
      ByteArrayInputStream inputStream = new ByteArrayInputStream(body.getBytes());
      XmlPullParser parser = Xml.newPullParser();
      parser.setInput(inputStream, "utf-8");
      // Reads the encoded payload of each <data> element until END_DOCUMENT
      for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next())
      {
        switch (eventType)
        {
        case 2:
          // Event 2 is START_TAG and 1 is END_DOCUMENT; each data element overwrites decoded, so
          // the last one wins.
          if (parser.getName().equals("data"))
          {
            String payload = parser.nextText();
            PayloadDecoder.getInstance();
            Application application = this.initData.getApplication();
            String encoded = payload;
            String key = "1234567890123456";
            decoded = PayloadDecoder.decodeWithKey(application, encoded, key);
          }
          break;
        default:
          break;
        }
      }
      Map updateInfo;
      // The error marker sets the status to "0" and skips parsing.
      if ("错误".equals(decoded))
      {
        this.initData.autoCheckValue = "0";
        updateInfo = null;
      }
      else
      {
        updateInfo = HttpResponseParser.parseUpdateInfo(decoded);
      }
      if (updateInfo != null)
      {
        // These fields are overwritten only when parsing returned a map.
        this.initData.autoCheckValue = ((String)updateInfo.get("status"));
        this.initData.downloadUrl = ((String)updateInfo.get("url"));
        this.initData.dialogMessage = ((String)updateInfo.get("message"));
      }
      // 检查完毕后获取活动信息
      this.initData.handler.sendEmptyMessage(0);
      // Set straight after sending so the catch does not send a second message if a later step
      // fails.
      notified = true;
      Intent intent = new Intent();
      intent.putExtra("status", this.initData.autoCheckValue);
      intent.putExtra("downloadUrl", this.initData.downloadUrl);
      intent.putExtra("dialog_message", this.initData.dialogMessage);
      intent.putExtra("flag", this.initData.autoCheckKey);
      intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.UpdateActivity");
      // contains is a substring test: "0", "2", "3" and longer runs such as "23" match, "1" does
      // not. A null status throws here, and the catch only logs it.
      if ("023".contains(this.initData.autoCheckValue))
        this.initData.startActivity(intent);
      return;
    }
    catch (Exception exception)
    {
      Log.e("UpdateCheckThread", "Update check failed", exception);
      if (!notified)
        this.initData.handler.sendEmptyMessage(0);
    }
  }
}
