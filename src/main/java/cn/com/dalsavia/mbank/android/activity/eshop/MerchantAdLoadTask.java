/*
 * Downloads the ad list for one city id, which the caller passes as the first execute argument,
 * and caches it in adsEditor. Entries are split by adFlag into banner images and lower images.
 * Each group keeps a matching list of merchant ids, and every list is joined with the literal
 * "bsbank". A good response is committed and then shown with showAds. An empty or failed response
 * clears the cache and shows the empty state. The loading indicator is dismissed on every path.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.os.AsyncTask;

import java.util.List;
import java.util.Map;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppData;
import cn.com.dalsavia.mbank.utils.http.HttpResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

/**
 * 查询广告并保存
 */
final class MerchantAdLoadTask extends AsyncTask {

	final EShopMerchantActivity activity;

	MerchantAdLoadTask(EShopMerchantActivity mcha) {
		activity = mcha;
	}

	private String fetchMerchantAds(String... params) {
		String result = "";

		String url = ApiUrls.buildNetServerUrl(ApiUrls.act907Url)
				.replace(
						"@mobileMac",
						DeviceUtil.getMacAddress(activity.activity))
				.replace("@cityId", params[0]);

		try {
			result = HttpResponseParser.requestText(url);
		} catch (Exception e) {
		}

		return result;
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The cast works only when execute received a String[] array, as in new String[] { cityId
		// }. Any other array type throws ClassCastException.
		return fetchMerchantAds((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		String results = (String) result;
		super.onPostExecute(results);
		try {
			if (StringUtils2.isNotEmpty(results)
					&& StringUtils2.isValid(results)) {
				List mapList = HttpResponseParser.parseList(results);
				if (mapList != null && mapList.size() > 0) {
					String today = "";
					int len = mapList.size();

					if (len == 0) { // 清除广告
						activity.clearAdsCache();
					}

					StringBuffer viewFLow_image = new StringBuffer();
					StringBuffer viewFLowmerchant_id = new StringBuffer();
					StringBuffer down_image = new StringBuffer();
					StringBuffer downmerchat_id = new StringBuffer();
					for (int i = 0; i < len; i++) {
						// updateTime is read from the first entry only and stored later.
						// UpdateCheckTask sends it back so the server can say whether the ads have
						// changed.
						if (i == 0) {
							today = (String) ((Map) mapList.get(0))
									.get("updateTime");
						}

						// 广告图片链接
						String imgUrl = (String) ((Map) mapList.get(i))
								.get("imgUrl");

						// 广告关联商户Id
						String merchantId = (String) ((Map) mapList.get(i))
								.get("merchId");
						// Only an adFlag of "1" marks a banner ad; every other value, or a missing
						// one, goes into the lower list.
						if ("1".equals(((Map) mapList.get(i)).get("adFlag"))) {
							// 大图
							if (viewFLow_image.toString().length() == 0) {
								viewFLow_image.append(imgUrl);
								viewFLowmerchant_id.append(merchantId);
							} else {
								viewFLow_image.append("bsbank").append(imgUrl);
								viewFLowmerchant_id.append("bsbank").append(
										merchantId);
							}
						} else {
							// 下方小图
							if (down_image.toString().length() == 0) {
								down_image.append(imgUrl);
								downmerchat_id.append(merchantId);
							} else {
								down_image.append("bsbank").append(imgUrl);
								downmerchat_id.append("bsbank")
										.append(merchantId);
							}
						}
					}

					activity.adsEditor.putString("currentCityName",
							activity.currentCity);

					// The city name is mapped to its id through the aligned AppData lists. If the
					// exact name is missing, a second lookup tries the name with 市 removed. If
					// both lookups fail, get(-1) throws and the catch clears the cache.
					int cityIndex = AppData.cityNames
							.indexOf(activity.currentCity);
					if (cityIndex < 0) {
						// 去掉“市”识别
						cityIndex = AppData.cityNames
								.indexOf(activity.currentCity.replace("市",
										""));
					}
					activity.adsEditor.putString("currentCityId",
							(String) AppData.cityIds.get(cityIndex));

					// 保存服务器返回的更新时间，用于判断广告是否更新
					activity.adsEditor.putString("updateTime", today);
					activity.adsEditor.putString("viewFLow_image",
							viewFLow_image.toString());
					activity.adsEditor.putString("viewFLowmerchant_id",
							viewFLowmerchant_id.toString());
					activity.adsEditor.putString("down_image",
							down_image.toString());
					activity.adsEditor.putString("downmerchat_id",
							downmerchat_id.toString());
					activity.adsEditor.commit();

					// 重新加载商户列表信息
					activity.showAds();
				} else {
					activity.clearAdsCache();
					activity.showAds();
				}
			} else {
				// On a null, empty or invalid response, the cached ads are cleared before showAds
				// so that stale images are not shown; then message 0 goes to handler19.
				activity.clearAdsCache();
				activity.showAds();

				// 网络级异常 提示加载失败
				activity.handler19.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.clearAdsCache();
			activity.showAds();
		} finally {
			// This runs on every outcome, including exceptions, so the loading indicator is always
			// dismissed.
			activity.dismissLoading();
		}
	}

}
