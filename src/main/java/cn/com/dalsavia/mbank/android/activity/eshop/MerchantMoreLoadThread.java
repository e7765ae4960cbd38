package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppData;
import cn.com.dalsavia.mbank.utils.DateUtils;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

/**
 * 更多分类页面加载商户类型
 */
final class MerchantMoreLoadThread extends Thread {

	final EshopMerchanMoreActivity activity;

	MerchantMoreLoadThread(EshopMerchanMoreActivity mcha) {
		activity = mcha;
	}

	/**
	 * The types the main page loaded are reused. Otherwise the cached type XML is parsed, and
	 * without a cache the types are fetched and cached the same way MerchantTypeLoadTask does.
	 */
	@Override
	public void run() {
		try {
			if (AppData.pendingList == null || AppData.pendingList.size() == 0) {
				SharedPreferences typePrefs = activity.getSharedPreferences("sp_merchantTypeXml",
						Context.MODE_PRIVATE);
				String typeXml = typePrefs.getString("typeXml", "");
				if (StringUtils2.isEmpty(typeXml)) {
					typeXml = XmlFetcher.postAndRead(ApiUrls.buildNetServerUrl(ApiUrls.act906Url)
							.replace("@mobileMac", DeviceUtil.getMacAddress(activity.context)));
					if (StringUtils2.isNotEmpty(typeXml)) {
						typePrefs.edit().putString("typeXml", typeXml)
								.putString("time", DateUtils.getToday()).commit();
					}
				}
				AppData.pendingList = XmlResponseParser.parseMerchantTypes(typeXml);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (AppData.pendingList == null || AppData.pendingList.size() == 0) {
					activity.showFinishDialog("数据加载失败,请重新操作");
				} else {
					activity.initTypeList();
				}
			}
		});
	}

}
