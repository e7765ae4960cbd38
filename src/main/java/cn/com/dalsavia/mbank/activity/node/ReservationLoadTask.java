/*
 * Loads the user's reservation list in the background and shows it in activity.yuyueListView.
 * onPostExecute picks an outcome by STATUS. A "1" with a non-empty LIST builds a
 * ServiceYuyueAdapter, while "1" with an empty list shows a finish dialog. "005" or "007" shows a
 * notice with the server's MSG, and any other status shows a finish dialog with MSG. On every
 * outcome the finally block dismisses progress and shows a "loaded" toast.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.AsyncTask;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.dalsavia.mbank.android.adapter2.ServiceYuyueAdapter;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.utils.ToastUtils;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.StringUtils2;

final class ReservationLoadTask extends AsyncTask {

	final MyServerListActivity activity;

	ReservationLoadTask(MyServerListActivity paramMyServerListActivity) {
		super();
		activity = paramMyServerListActivity;
	}

	private static String loadReservationData() {

		String result = null;
		try {
			String url = ApiUrls.buildServerUrl(ApiUrls.bookListUrl);
			result = XmlFetcher.postAndRead(url);
			"=====我的预约数据=====".concat(String.valueOf(result));
		} catch (Exception e) {
			e.printStackTrace();
			// A failed request returns null, which onPostExecute reports with the same error
			// dialog as an empty reply.
			return result;
		}

		return result;
	}

	@Override
	protected final Object doInBackground(Object... args) {
		return loadReservationData();
	}

	@Override
	protected final void onPostExecute(Object result) {

		String jsonStr = (String) result;
		super.onPostExecute(jsonStr);
		try {

			if (!StringUtils2.isNotEmpty(jsonStr)) {
				activity.showMessageDialogIfActive("访问数据异常");
				return;
			}

			JSONObject jsonStatus = new JSONObject(jsonStr);
			if ("1".equals(jsonStatus.getString("STATUS"))) {

				JSONArray jsonList = jsonStatus.getJSONArray("LIST");
				if (jsonList.length() > 0) {
					List list = MyServerListActivity.parseReservationList(
							jsonList, jsonList.length());
					activity.yuyueAdapter = new ServiceYuyueAdapter(
							activity.context, list);
					activity.yuyueListView.setAdapter(activity.yuyueAdapter);
					activity.yuyueListView.setCacheColorHint(0);
					// A divider height of 0 removes the separators between rows.
					activity.yuyueListView.setDividerHeight(0);
					activity.yuyueListView
							.setOnItemClickListener(activity.yuyueItemListener);
				} else {
					activity.showFinishDialog("您还没有预约信息");
				}

			} else if ("005".equals(jsonStatus.getString("STATUS"))
					|| "007".equals(jsonStatus.getString("STATUS"))) {
				activity.showNoticeDialog(jsonStatus.getString("MSG"));
			} else {
				activity.showFinishDialog(jsonStatus.getString("MSG"));
			}
		} catch (JSONException e) {
			// JSON errors, including a missing STATUS, LIST or MSG key, show an error dialog. The
			// toast in finally still appears.
			e.printStackTrace();
			activity.showMessageDialogIfActive("访问数据异常");
			return;
		} finally {
			activity.dismissProgress();
			ToastUtils.showShortToast(activity.activity, "数据加载完毕！");
		}
	}

}
