/*
 * Loads the service entries of one financial store, identified by serviceInfo's code, and wires
 * them to the screen. The fetch runs in the background. On the UI thread, valid data is parsed
 * into serviceItems before setServiceClickListeners is called, so the listeners see the new items.
 * Invalid data is ignored silently, an exception shows the load-failed dialog, and loading is
 * always dismissed.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.os.AsyncTask;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

final class ConvenienceInfoLoadTask extends AsyncTask {
	
	final FinancialConvenienceService service;

	ConvenienceInfoLoadTask(FinancialConvenienceService service) {
		this.service = service;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		String rq = ApiUrls
				.buildNetServerUrl(ApiUrls.act1401Url)
				.replace("@mobileMac",
						DeviceUtil.getMobileMac(service.context))
				.replace("@finaId",
						service.serviceInfo.getCode());
		
		return XmlFetcher.postAndRead(rq);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		String data = (String) result;

		try {
			if (StringUtils2.isValid(data)) {
				service.serviceItems = XmlResponseParser.parseServices(data);

				service.setServiceClickListeners();
			}
		} catch (Exception e) {
			service.showMessageDialogIfActive("加载数据失败");
		} finally {
			service.dismissLoading();
		}
	}

}
