/*
 * Loads one page of the user's collected financial stores and merges it into the activity's list.
 * requestCollectList runs on the background thread and posts a JSON body with the page number and
 * the id array. onPostExecute then runs on the UI thread and updates the activity's adapter,
 * pageIndex and refreshState fields. Page 1 replaces the list and later pages append to it. An
 * empty, invalid or failing result ends paging and sends message 0 to collectHandler.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

final class CollectListLoadTask extends AsyncTask {
	
	final FinacialServiceCollectListActivity activity;

	CollectListLoadTask(FinacialServiceCollectListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Asks for the activity's current page with 8 items, filtered by the ids in collectJson.
	 */
	private String requestCollectList() {
		String rq = ApiUrls.buildNetServerUrl(ApiUrls.act1403Url).replace("@mobileMac",
						DeviceUtil.getMobileMac(activity.context));
		JSONObject obj = new JSONObject();
		String data = null;
		try {
			obj.put("pageNo", activity.pageIndex);
			obj.put("pageSize", 8);
			// collectJson must hold JSON array text. If it does not parse, the exception is caught
			// below and null is returned, which onPostExecute treats like an empty response.
			obj.put("finaId", new JSONArray(activity.collectJson));
			data = XmlFetcher.postForm(rq, obj.toString());
		} catch (Exception e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	@Override
	protected final Object doInBackground(Object... arg0) {
		return requestCollectList();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		String data = (String) result;
		try {

			if (StringUtils2.isValid(data)) {

				activity.collectList = XmlResponseParser
						.parseFinancialStores(data);

				if (activity.collectList != null
						&& activity.collectList.size() > 0) {
					if (activity.pageIndex == 1) {
						activity.adapter.clear();
						activity.adapter.addItems(activity.collectList);
						activity.listView.setAdapter(activity.adapter);
					} else {
						activity.adapter.addItems(activity.collectList);
					}

					activity.adapter.notifyDataSetChanged();

					// pageIndex advances only after a non-empty page, so the next load after a
					// failure asks for the same page again.
					activity.pageIndex++;

					// A short page ends paging. For example, if pageSize is 8 and 5 items come
					// back, 8 > 5 sets refreshState to "0".
					if (activity.pageSize > activity.collectList.size()) {
						// 取消。
						activity.refreshState = "0";
					}
				} else {
					// 取消
					activity.refreshState = "0";
					activity.collectHandler.sendEmptyMessage(0);
				}
			} else {
				// 取消
				activity.refreshState = "0";
				activity.collectHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.getMessage();
			activity.refreshState = "0";
			activity.collectHandler.sendEmptyMessage(0);
		} finally {
			// Runs on every path, so the progress indicator is hidden and onLoad is called even
			// after an exception.
			activity.dismissProgress();
			activity.onLoad();
		}
	}

}
