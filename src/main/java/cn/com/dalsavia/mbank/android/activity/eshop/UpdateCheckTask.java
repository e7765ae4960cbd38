/*
 * Asks the server whether the ads for currentCity have changed since the updateTime saved by
 * MerchantAdLoadTask. Status "0" and "2" show the cached ads and dismiss loading. Status "1"
 * starts MerchantAdLoadTask with the returned cityId, and that task then shows the ads and
 * dismisses loading itself. A network-level failure or an exception sends message 0 to handler19.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.os.AsyncTask;

import java.util.Map;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.utils.http.HttpResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

/**
 * 查询广告更新状态
 */
final class UpdateCheckTask extends AsyncTask {

	final EShopMerchantActivity activity;

	UpdateCheckTask(EShopMerchantActivity mcha) {
		activity = mcha;
	}

	private String fetchStatus() {
		String result = "";

		String url = ApiUrls.buildNetServerUrl(ApiUrls.act9071Url)
				.replace(
						"@mobileMac",
						DeviceUtil.getMacAddress(activity.activity))
				.replace("@time",
						activity.adsPrefs.getString("updateTime", "")).replace(
						"@cityName", activity.currentCity);

		try {
			result = HttpResponseParser.requestText(url);
		} catch (Exception e) {
		}

		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchStatus();
	}

	@Override
	protected void onPostExecute(Object result) {
		String results = (String) result;
		super.onPostExecute(results);
		try {
			if (StringUtils2.isNotEmpty(results) && StringUtils2.isValid(results)) {
				Map map = HttpResponseParser.parseMap(results);
				// A status other than "0", "1" or "2" matches no branch, so neither showAds nor
				// dismissLoading runs.
				if (map != null && map.size() > 0) {
					if ("0".equals(map.get("status"))) {
						// 广告没有更新不加载
						activity.showAds();
						activity.dismissLoading();
					} else if ("1".equals(map.get("status"))) {
						// 广告已更新 重新加载广告
						MerchantAdLoadTask adsTask = new MerchantAdLoadTask(
								activity);
						// The city id comes from the server response, not from a lookup in
						// AppData.
						adsTask.execute(new String[] { (String) map
								.get("cityId") });
					} else if ("2".equals(map.get("status"))) {
						// 该城市没有广告
						activity.showAds();
						activity.dismissLoading();
					}
				} else {
					activity.showAds();
					activity.dismissLoading();
				}
			} else {
				// 网络级异常 提示加载失败
				activity.handler19.sendEmptyMessage(0);
			}

		} catch (Exception e) {
			// On an exception, the loading indicator is dismissed before the failure message is
			// sent.
			e.printStackTrace();
			activity.dismissLoading();
			activity.handler19.sendEmptyMessage(0);
		}
	}

}
