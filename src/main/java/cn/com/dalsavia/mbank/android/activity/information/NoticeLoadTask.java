/*
 * Fetches one page of notices off the main thread, then merges it into the list page's adapter on
 * the main thread. The result also sets loadStatus and an alert message, and the finally block
 * applies both whatever the outcome.
 */
package cn.com.dalsavia.mbank.android.activity.information;

import android.content.Context;
import android.os.AsyncTask;

import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.dalsavia.mbank.utils.http.HttpResponseParser;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;

final class NoticeLoadTask extends AsyncTask{
	final BankNoticeInfomationListActivity activity;
	String message = "";
	
	NoticeLoadTask(BankNoticeInfomationListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(Object... params) {
		// Fills in the url placeholders: @mobileMac gets the device MAC, every @pageSize the page
		// size and the first @pageNo the page number. For example, pageNo 2 and pageSize 10 put 2
		// and 10 there.
		return HttpResponseParser.getResponse(ServerUrls.getServerUrl(activity.url).replace("@mobileMac", DeviceUtil.getMac((Context) activity.context)).replaceAll("@pageSize", new StringBuilder(String.valueOf(activity.pageSize)).toString()).replaceFirst("@pageNo", new StringBuilder(String.valueOf(activity.pageNo)).toString()));
	}

	@Override
	protected final void onPostExecute(Object result) {
		String response = (String) result;
		super.onPostExecute(response);
		try {
			if (StringUtils2.isEmpty(response)) {
				message = "数据加载失败，请重新加载";
				 
				activity.loadStatus = "0"; 
			} else {
				// A status of 0 ends paging only on the first page; on a later page the response
				// goes on to be parsed.
				if (response.contains("<status>0</status>")
						&& activity.pageNo == 1) {
					activity.loadStatus = "0"; 
					message = "无相关数据";

				} else if (response.contains("错误")) {
					activity.loadStatus = "0";
					message = "数据加载失败，请重新加载";
				} else {
					activity.notices = XmlResponseParser.parseMessageList(response);
					if (null != activity.notices
							&& activity.notices.size() > 0) {
						// The first page replaces the list contents and reattaches the adapter;
						// later pages are appended.
						if (activity.pageNo == 1) { // 第一页
							activity.adapter.clear();
							activity.adapter.addItems((activity.notices));
							activity.listView.setAdapter(activity.adapter);
						} else { // 其他页
							activity.adapter.addItems((activity.notices));
						}

						// 刷新列表
						activity.adapter.notifyDataSetChanged();
						// 增加页码
						activity.pageNo++;

						// A short page is the last one: with pageSize 10, a page of 7 sets
						// loadStatus to "0".
						if (activity.pageSize > activity.notices.size()) {
							activity.loadStatus = "0"; 
						}
					} else {
						activity.loadStatus = "0"; 
						activity.handler.sendEmptyMessage(0);
					}
				}
			}
		} catch (Exception e) {
			message = "数据加载失败，请重新加载";
			activity.loadStatus = "0";
		} finally {
			activity.dismissLoading();
			activity.listView.stopRefresh();
			activity.listView.stopLoadMore();
			// 设置label刷新时间
			activity.listView.setRefreshTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			if ("0".equals(activity.loadStatus)) {
				activity.listView.disableLoadMore();
			}
			// message stays empty on success, so an alert appears only after a failure or an empty
			// first page.
			if (StringUtils2.isNotEmpty(message)) {
				DialogUtils.showAlert(activity.activity6, message);
			}
			
		}
	}
}
