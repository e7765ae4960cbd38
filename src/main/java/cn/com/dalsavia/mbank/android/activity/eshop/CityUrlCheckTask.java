package cn.com.dalsavia.mbank.android.activity.eshop;

import android.os.AsyncTask;

import java.util.Map;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.utils.http.HttpResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

/**
 * 查询城市列表是否更新
 */
final class CityUrlCheckTask extends AsyncTask {

	final EShopMerchantActivity activity;

	CityUrlCheckTask(EShopMerchantActivity mcha) {
		activity = mcha;
	}

	/**
	 * params[0] is the check address. @time is the day the cached city XML was saved, empty before
	 * the first load.
	 */
	private String fetchStatus(String... params) {
		String result = "";

		String url = ApiUrls.buildNetServerUrl(params[0])
				.replace(
						"@mobileMac",
						DeviceUtil.getMacAddress(activity.activity))
				.replace("@time",
						activity.cityXmlPrefs.getString("time", ""));

		try {
			result = HttpResponseParser.requestText(url);
		} catch (Exception e) {
		}

		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchStatus((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		String results = (String) result;
		super.onPostExecute(results);
		try {
			// Status "0" keeps the cached city XML when there is one. Any other status, or no
			// cache, loads the list again.
			if (StringUtils2.isNotEmpty(results) && StringUtils2.isValid(results)) {
				Map map = HttpResponseParser.parseMap(results);
				String cityXml = activity.cityXmlPrefs.getString("cityXml", "");
				if (map != null && "0".equals(map.get("status"))
						&& StringUtils2.isNotEmpty(cityXml)) {
					// 城市列表没有更新 解析缓存
					activity.handleMerchantListResult(cityXml);
				} else {
					new CityAddressLoadTask(activity).execute(new String[0]);
				}
			} else {
				// 网络级异常 提示加载失败
				activity.handler19.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.handler19.sendEmptyMessage(0);
		}
	}

}
