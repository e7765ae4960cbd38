/*
 * Fetches a response for the act904Url request on a background thread, with the @mobileMac
 * placeholder filled from DeviceUtil.getMacAddress. A non-empty response is cached with today's
 * date through the activity's cityXmlEditor and then passed to the activity's
 * handleMerchantListResult for parsing.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.os.AsyncTask;

import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.utils.DateUtils;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

/**
 * 城市的地址信息
 */
final class CityAddressLoadTask extends AsyncTask {

	final EShopMerchantActivity activity;

	CityAddressLoadTask(EShopMerchantActivity mcha) {
		activity = mcha;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiUrls.buildNetServerUrl(ApiUrls.act904Url)
				.replace("@mobileMac", DeviceUtil.getMacAddress(activity.activity));
		String requestInfo = "加载城市的地址信息===" + url;
		YTActivity currentActivity = activity.activity;
		// The value from XmlFetcher.postWithSession is returned unchanged, so onPostExecute
		// receives it as is.
		String result = XmlFetcher.postWithSession(url);

		String responseInfo = "返回的城市信息===" + url;
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		String results = (String) result;
		super.onPostExecute(results);
		try {
			// An empty result skips caching and parsing, so any copy saved earlier stays in place.
			if (StringUtils2.isNotEmpty(results)) {
				activity.cityXmlEditor.putString("cityXml", results);
				activity.cityXmlEditor.putString("time", DateUtils
						.getToday());
				// The XML and its date are saved together by this single commit, before parsing
				// starts.
				activity.cityXmlEditor.commit();

				// 解析XML
				activity.handleMerchantListResult(results);
			}
		} catch (Exception e) {
		}
	}

}
