/*
 * Fetches the activity configuration off the main thread and applies it when done. Status "0"
 * clears the stored activity fields; an unchanged activity with a saved image may be shown at
 * once. Anything else is passed, as the parsed map, to ActivityImageLoader. InitData supplies the
 * context, the prefs read and the editor written.
 */
package cn.com.dalsavia.mbank.utils;

import android.os.AsyncTask;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.utils.http.HttpResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

import java.util.Map;

final class ConfigFetchTask extends AsyncTask
{
  final InitData initData;

  ConfigFetchTask(InitData initData)
  {
    this.initData = initData;
  }

  @Override
  protected final Object doInBackground(Object... params)
  {
    return fetchConfigString();
  }

  private String fetchConfigString()
  {
    String result = "";
    String baseUrl = ApiUrls.buildNetServerUrl(ApiUrls.act1500Url);
    // The @mobileMac placeholder in the URL is replaced by the device MAC.
    String requestUrl = baseUrl.replace("@mobileMac", DeviceUtil.getMobileMac(this.initData.activity));
    try
    {
      String response = HttpResponseParser.fetch(requestUrl);
      result = response;
    }
    catch (Exception exception)
    {
    }
    // Any fetch failure leaves the result empty, which onPostExecute treats as nothing to apply.
    return result;
  }

  @Override
  protected final void onPostExecute(Object resultObject)
  {
    String result = (String)resultObject;
    super.onPostExecute(result);
    try
    {
      if (StringUtils2.isNotBlank(result) && StringUtils2.isValidResponse(result))
      {
        Map config = HttpResponseParser.parseActivityInfo(result);
        String status = (String)config.get("status");
        String beginDate = (String)config.get("beginDate");
        // Clearing the image URL here means a later non-zero status always goes to the image
        // loader.
        if ("0".equals(status))
        {
          this.initData.activityEditor.putString("status", status);
          this.initData.activityEditor.putString("beginDate", "");
          this.initData.activityEditor.putString("message", "");
          this.initData.activityEditor.putString("activity_img_url", "");
          this.initData.activityEditor.putString("activity_url", "");
          this.initData.activityEditor.commit();
        }
        else
        {
          String savedBeginDate = this.initData.appPrefs.getString("beginDate", "");
          String savedImageUrl = this.initData.appPrefs.getString("activity_img_url", "");
          // Reuses the stored activity when it is unchanged and its image is known
          if (savedBeginDate.equals(beginDate) && !StringUtils2.isEmpty(savedImageUrl))
          {
            // Only status "2" shows the window; any other non-zero status with an unchanged
            // activity does nothing.
            if ("2".equals(status))
              this.initData.showActivityWindow(beginDate);
          }
          else
          {
            // A changed or missing beginDate, or no saved image URL, hands the whole parsed map to
            // the loader.
            new ActivityImageLoader(this.initData).execute(new Map[] { config });
          }
        }
      }
    }
    catch (Exception exception)
    {
      // Parsing or storage errors are only printed; the stored activity stays as it was.
      exception.printStackTrace();
    }
  }
}
