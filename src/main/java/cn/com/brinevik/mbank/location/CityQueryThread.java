/*
 * Background thread that builds the location query URL from the configured server URL and the
 * device id, then fetches and parses the XML reply into the locator's cityData. It sends message 1
 * to the handler when data arrived, and 2 when the result is null or any exception is thrown.
 */
package cn.com.brinevik.mbank.location;

import cn.com.brinevik.mbank.errors.AreaResponseHandler;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.ChargeResponse;

final class CityQueryThread extends Thread {
	
	final CityLocator locator;
	
	CityQueryThread(CityLocator locator) {
		this.locator = locator;
	}
	
	public void run() {
		try{
			// 拼接城市信息的url
			final String urlStr = ServerUrls.getServerUrl("SERVER_SEARCH_LOCATION_URL").replace("@mobileMac", DeviceIdUtil.getDeviceId(locator.activity));
			String servicesUrl = urlStr + "&areaType=1"; //1:查询省市县
			String message = "查询省市、城市、区县地点的url: ---" + servicesUrl;
			XmlFetcher xmlFetcher = new XmlFetcher(servicesUrl, new AreaResponseHandler());
			locator.cityData = (ChargeResponse) xmlFetcher.parse2();
			if(null != locator.cityData) {
				locator.handler.sendEmptyMessage(1);
			}else {
				locator.handler.sendEmptyMessage(2);
				return;
			}
		} catch(Exception e) {
			locator.handler.sendEmptyMessage(2);
			e.printStackTrace();
		}
	}
}
