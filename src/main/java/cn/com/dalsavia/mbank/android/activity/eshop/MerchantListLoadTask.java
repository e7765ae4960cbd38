/*
 * Loads one page of merchants for the list screen in the mode passed to the constructor: "near",
 * "city", "query" or "collect". It reads the page number, page size, filters and saved preferences
 * from the activity. The result is parsed, then either replaces or is appended to the adapter
 * rows, and pageIndex moves forward. refreshFlag becomes "0" when there are no more pages, and any
 * failure sends 505 to the activity's handler.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.os.AsyncTask;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

/**
 * 商户列表数据加载
 */
final class MerchantListLoadTask extends AsyncTask {

	final EshopMerchantListActivity activity;

	// 所选排序方式
	private String mode = "near";

	/**
	 * The constructor always replaces the "near" default with defaultMode.
	 */
	public MerchantListLoadTask(EshopMerchantListActivity mcha, String defaultMode) {
		activity = mcha;

		mode = defaultMode;
	}

	/**
	 * Placeholders are filled in the raw template before buildNetServerUrl is called. A mode
	 * outside the four known ones leaves url as "" before the final postAndRead call.
	 */
	private String requestData() {
		String url = "";
		if ("near".equals(mode)) { // 我的附近
			// This mode uses a fixed range of 5000. Longitude and latitude come from locationPrefs
			// and become empty strings when nothing has been saved.
			url = ApiUrls.buildNetServerUrl(ApiUrls.act901Url
					.replace("@mobileMac",
							DeviceUtil.getMacAddress(activity.context))
					.replace("@range", "5000")
					.replace("@merchType", activity.currentTypeId)
					.replace("@Type2", activity.currentSubTypeId)
					.replace("@posX", activity.locationPrefs.getString("longitude", ""))
					.replace("@posY", activity.locationPrefs.getString("latitude", ""))
					.replace("@pageNo", activity.pageIndex + "")
					.replace("@pageSize", activity.pageSize + ""));

		} else if ("city".equals(mode)) { // 按城市
			// 按城市请求的城市Id
			String onlyCityId = activity.cityPrefs.getString("current_chooseCityId", "1");

			// @merchName is replaced with an empty string, so the city listing is not filtered by
			// name.
			url = ApiUrls.buildNetServerUrl(ApiUrls.act9011Url
					.replace("@mobileMac",
							DeviceUtil.getMacAddress(activity.context))
					.replace("@pageNo", activity.pageIndex + "")
					.replace("@pageSize", activity.pageSize + "")
					.replace("@city", onlyCityId)
					.replace("@merchName", "")
					.replace("@merchType", activity.currentTypeId)
					.replace("@Type2", activity.currentSubTypeId));
			
		} else if ("query".equals(mode)) { // 按商家名称查询
			url = ApiUrls.buildNetServerUrl(ApiUrls.act903Url
					.replace("@mobileMac",
							DeviceUtil.getMacAddress(activity.context))
					.replace("@pageNo", activity.pageIndex + "")
					.replace("@pageSize",
							activity.pageSize + "")
					.replace("@merchName", activity.condition));

		} else if ("collect".equals(mode)) { // 按收藏查询
			try {
				url = ApiUrls.buildNetServerUrl(ApiUrls.act9012Url.replace(
						"@mobileMac", DeviceUtil.getMacAddress(activity.context)));

				// This mode always asks for page 1 with size 8, whatever pageIndex is. The body
				// looks like {"pageNo":1,"pageSize":8,"merchId":[...]}, and the ids are parsed
				// from savedCollect.
				JSONObject parameter = new JSONObject();
				parameter.put("pageNo", 1);
				parameter.put("pageSize", 8);

				JSONArray jsonArray = new JSONArray(activity.savedCollect);
				parameter.put("merchId", jsonArray);
				return XmlFetcher.postForm(url, parameter.toString());

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return XmlFetcher.postAndRead(url);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return requestData();
	}

	@Override
	protected void onPostExecute(Object result) {
		String results = (String) result;
		super.onPostExecute(results);
		try {
			// 加载数据成功后，使用自己的adapter显示数据
			if (StringUtils2.isNotEmpty(results)) {
				activity.merchants = XmlResponseParser.parseShops(results);
				if (activity.merchants != null && activity.merchants.size() > 0) {
					activity.errorView.setVisibility(View.GONE);
					activity.listView.setVisibility(View.VISIBLE);

					// Page 1 clears the adapter and attaches it again; later pages only append
					// rows.
					if (activity.pageIndex == 1) { // 首页加载
						activity.merchantAdapter.clear();
						activity.merchantAdapter.addItems(activity.merchants);
						activity.listView.setAdapter(activity.merchantAdapter);
					} else {
						activity.merchantAdapter.addItems(activity.merchants);
					}
					activity.merchantAdapter.notifyDataSetChanged();

					// 页码递增
					activity.pageIndex++;

					// 判断是否可以加载下一页
					if (activity.pageSize > activity.merchants.size()) {
						activity.refreshFlag = "0"; // 商户没有下一页
					}
				} else {
					activity.refreshFlag = "0"; // 商户没有下一页
					activity.handler.sendEmptyMessage(505);
				}
			} else {
				activity.refreshFlag = "0"; // 商户没有下一页
				activity.handler.sendEmptyMessage(505);
			}

		} catch (Exception e) {
			// A parse exception is handled the same way as an empty response.
			String erroInfo = e.getMessage();
			activity.refreshFlag = "0"; // 商户没有下一页
			activity.handler.sendEmptyMessage(505);
			
		} finally {
			// Runs on every outcome, including a parse exception.
			activity.dismissLoading();

			// After the loading dialog is dismissed, the activity's static stopListLoading is
			// called with this activity.
			EshopMerchantListActivity.stopListLoading(activity);
		}
	}

}
