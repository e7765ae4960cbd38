/*
 * Runs off the UI thread. It asks the server whether the rates changed since the stored
 * updateTime. If so, it downloads the new rate XML and saves both the XML and the activity's
 * updateTime in lastXmlPrefs. On any other outcome, or when the download comes back empty, it
 * passes the cached XML to updateRates instead.
 */
package cn.com.dalsavia.mbank.activity.financialassistant;

import android.content.SharedPreferences;

import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.util.DeviceUtil;

final class RateUpdateThread extends Thread {
   final AssistantMenuActivity menuActivity;

   RateUpdateThread(AssistantMenuActivity menuActivity) {
      this.menuActivity = menuActivity;
   }

   @Override
   public final void run() {
      // The @mobileMac and @time placeholders in the configured URL are replaced before posting. A
      // first run with no stored updateTime falls back to the literal default.
      String result = XmlFetcher.postAndRead(ServerUrls.getServerUrl("isNeedUpdateLilv").replace("@mobileMac", DeviceUtil.getMobileMac(this.menuActivity)).replace("@time", this.menuActivity.lastXmlPrefs.getString("updateTime", "20121217")));
      // An update counts as needed only when the response contains this exact status-1 fragment. A
      // null response also falls through to the cache.
      if(result != null && result.contains("<result><status>1</status></result>")) {
         result = XmlFetcher.postAndRead(ServerUrls.getServerUrl("updateLilv").replace("@mobileMac", DeviceUtil.getMobileMac(this.menuActivity)));
         if(result == null || result.equals("")) {
            // fetch failed: keep and use the cached rates
            AssistantMenuActivity.updateRates(this.menuActivity, this.menuActivity.lastXmlPrefs.getString("xmlOfliLv", ""));
            return;
         }
         AssistantMenuActivity.updateRates(this.menuActivity, result);
         // The cache is written after updateRates, using the activity's updateTime field rather
         // than anything read from the response. commit writes synchronously on this background
         // thread.
         SharedPreferences.Editor editor = this.menuActivity.lastXmlPrefs.edit();
         editor.putString("updateTime", this.menuActivity.updateTime);
         editor.putString("xmlOfliLv", result);
         editor.commit();
      } else {
         // no update needed: use the cached rates
         AssistantMenuActivity.updateRates(this.menuActivity, this.menuActivity.lastXmlPrefs.getString("xmlOfliLv", ""));
      }
   }
}
