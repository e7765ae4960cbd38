/*
 * Posts the act906Url request, with @mobileMac filled in, on a background thread. A non-empty
 * response is cached as typeXml with today's date through merchantTypeEditor and then passed to
 * the activity's handleCityListResult. An empty response, or any exception while saving or
 * parsing, sends message 0 to handler19 instead.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.os.AsyncTask;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.utils.DateUtils;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

/**
 * 查询商户类型并保存
 */
final class MerchantTypeLoadTask extends AsyncTask {

	final EShopMerchantActivity activity;

	MerchantTypeLoadTask(EShopMerchantActivity mcha) {
		activity = mcha;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String url = ApiUrls.buildNetServerUrl(ApiUrls.act906Url)
				.replace(
						"@mobileMac",
						DeviceUtil.getMacAddress(activity.context));

		String requestInfo = "加载信息===" + url;
		// The result of XmlFetcher.postAndRead is returned unchanged, so an empty or null value
		// reaches the failure branch.
		return XmlFetcher.postAndRead(url);
	}

	@Override
	protected void onPostExecute(Object result) {
		String results = (String) result;
		super.onPostExecute(results);
		try {
			if (StringUtils2.isNotEmpty(results)) {
				activity.merchantTypeEditor.putString("typeXml", results);
				activity.merchantTypeEditor.putString("time", DateUtils
						.getToday());
				activity.merchantTypeEditor.commit();

				// 解析XML
				activity.handleCityListResult(results);
			} else {
				activity.handler19.sendEmptyMessage(0);
			}

		} catch (Exception e) {
			String erroInfo = e.getMessage();
			activity.handler19.sendEmptyMessage(0);
		}
	}

}
