/*
 * Loads one page of service messages for the FinaId and ServiceCode extras of the launching intent
 * and merges it into the activity's list. The URL is built and fetched off the UI thread.
 * onPostExecute replaces the list on page 1, appends on later pages and advances pageIndex. On a
 * short, empty, invalid or failing result it sets refreshState to "0", and it sends message 0 to
 * listHandler in every case except the short page.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.os.AsyncTask;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

final class ServiceListLoadTask extends AsyncTask {
	
	final FinancialServiceListActivity activity;

	ServiceListLoadTask(FinancialServiceListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {

		// pageNo and pageSize are read from the activity's current fields at fetch time, so they
		// must hold the wanted page before execute.
		String rq = ApiUrls
				.buildNetServerUrl(ApiUrls.act1402Url)
				.replace("@mobileMac",
						DeviceUtil.getMobileMac(activity.context))
				.replace("@pageNo", activity.pageIndex + "")
				.replace("@pageSize", activity.pageSize + "")
				.replace("@finaId",
						activity.launchIntent.getStringExtra("FinaId"))
				.replace("@serviceCode",
						activity.launchIntent.getStringExtra("ServiceCode"));

		return XmlFetcher.postAndRead(rq);
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		String data = (String) result;
		try {

			if (StringUtils2.isValid(data)) {

				activity.serviceList = XmlResponseParser
						.parseMessageItems(data);

				if (activity.serviceList != null
						&& activity.serviceList.size() > 0) {
					// On page 1 the adapter is cleared and set again on listView, so a reload
					// starts from an empty list.
					if (activity.pageIndex == 1) {
						activity.adapter.clear();
						activity.adapter.addItems(activity.serviceList);
						activity.listView.setAdapter(activity.adapter);
					} else {
						activity.adapter.addItems(activity.serviceList);
					}

					activity.adapter.notifyDataSetChanged();

					activity.pageIndex++;

					// For example, pageSize 10 with 7 items returned gives 10 > 7, so this was the
					// last page.
					if (activity.pageSize > activity.serviceList.size()) {
						// 取消。
						activity.refreshState = "0";
					}
				} else {
					// 取消
					activity.refreshState = "0";
					activity.listHandler.sendEmptyMessage(0);
				}
			} else {
				// 取消
				activity.refreshState = "0";
				activity.listHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.getMessage();
			activity.refreshState = "0";
			activity.listHandler.sendEmptyMessage(0);
		} finally {
			activity.dismissProgress();
			activity.onLoad();
		}
	}

}
