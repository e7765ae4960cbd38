/*
 * Fetches the financial stores around a given position and hands them to the map screen. The URL
 * is filled with the DeviceUtil.getMobileMac value, the two coordinates and a range of 5000, and
 * is fetched in the background. On the UI thread, a non-empty parsed list is stored in
 * maps.merchants and turned into overlays. The progress indicator is hidden on every path.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.os.AsyncTask;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

final class NearbyStoresLoadTask extends AsyncTask {
	
	final FinancialConvenienceStoreMaps maps;

	/**
	 * StoreLocationListener passes the longitude here and the latitude as posY.
	 */
	double posX;

	double posY;

	public NearbyStoresLoadTask(FinancialConvenienceStoreMaps maps, double posX,
			double posY) {
		this.maps = maps;
		this.posX = posX;
		this.posY = posY;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		String rq = ApiUrls
				.buildNetServerUrl(ApiUrls.act1400Url)
				.replace("@mobileMac",
						DeviceUtil.getMobileMac(maps.context))
				.replace("@posX", posX + "")
				.replace("@posY", posY + "")
				.replace("@range", 5000 + "");

		return XmlFetcher.postAndRead(rq);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		String data = (String) result;

		try {
			// Invalid data leaves merchants unchanged and adds no overlays, with no message; only
			// an exception shows the load-failed dialog.
			if (StringUtils2.isValid(data)) {

				maps.merchants = XmlResponseParser.parseFinancialStores(data);

				if (maps.merchants != null && maps.merchants.size() > 0) {
					maps.addMerchantOverlays();
					
				}
			}
		} catch (Exception e) {
			maps.showMessageDialogIfActive("加载数据失败");
		} finally {
			maps.dismissProgress();
		}
	}

}
