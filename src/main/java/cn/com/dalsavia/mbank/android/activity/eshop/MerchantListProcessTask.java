package cn.com.dalsavia.mbank.android.activity.eshop;

import android.os.AsyncTask;

import java.util.Map;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.utils.http.HttpResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

/**
 * 城市列表处理后查询商户类型是否更新
 */
final class MerchantListProcessTask extends AsyncTask {

	final EShopMerchantActivity activity;

	MerchantListProcessTask(EShopMerchantActivity mcha) {
		activity = mcha;
	}

	/**
	 * @time is the day the cached type XML was saved, empty before the first load.
	 */
	private String fetchStatus() {
		String result = "";

		String url = ApiUrls.buildNetServerUrl(ApiUrls.act9061Url)
				.replace(
						"@mobileMac",
						DeviceUtil.getMacAddress(activity.activity))
				.replace("@time",
						activity.merchantTypePrefs.getString("time", ""));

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
			// Status "0" keeps the cached type XML when there is one; otherwise the types are
			// loaded again. Either way the ads step follows.
			if (StringUtils2.isNotEmpty(results) && StringUtils2.isValid(results)) {
				Map map = HttpResponseParser.parseMap(results);
				String typeXml = activity.merchantTypePrefs.getString("typeXml", "");
				if (map != null && "0".equals(map.get("status"))
						&& StringUtils2.isNotEmpty(typeXml)) {
					// 商户类型没有更新 解析缓存
					activity.handleCityListResult(typeXml);
				} else {
					new MerchantTypeLoadTask(activity).execute(new String[0]);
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
