/*
 * Loads the services of the reserved branch off the main thread, then on the UI thread builds the
 * list the user picks from on the change-number screen. With STATUS "1" and a returnType other
 * than "11", it stores the branch id, merges three JSON lists into row maps, installs a new
 * BankSiteQueueAdapter, sets changeNumMode and resizes the list view.
 * BankSiteYuyueItemClickListener and ChangeNumTask read the rows made here, so the map keys must
 * stay in step with those classes.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import cn.com.dalsavia.mbank.android.adapter2.BankSiteQueueAdapter;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.listview.ListViewUtil;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.StringUtil;

final class LoadServiceListTask extends AsyncTask {
    LoadServiceListTask(BankSiteYuyueChangeNumActivity activity) {
		this.activity = activity;
	}

	final BankSiteYuyueChangeNumActivity activity;

	@SuppressWarnings("unused")
	protected void onPostExecute(Object o) {
		String result = (String) o;
		super.onPostExecute(result);
		try {
			if (StringUtils.isNotEmpty(result)) {
				JSONObject xmlJson = new JSONObject(result);
				if ("1".equals(xmlJson.getString("STATUS"))) {

					// returnType "11" stops here: no list is built and changeNumMode keeps its old value.
					if ("11".equals(xmlJson.getString("returnType"))) {
						activity.showMessageDialogIfActive("不允许换号");
					} else {
						// Rows are added in a fixed order: booked services first, then general
						// services, then VIP services. The list shows them in that order.
						List list = new ArrayList();
                                                // iorgId is kept on the activity, and ChangeNumTask
                                                // later sends it as orgId.
                                                activity.queueBankNameText = xmlJson.getString("iorgId");
                                                
						// Each list arrives as a JSON string inside the reply and is parsed again
						// below. An empty string skips that group, while a missing key makes
						// getString throw and shows the failed-access message.
						String bookserviceList = xmlJson.getString("bookServiceList").toString();
						String specialList = xmlJson.getString("serviceInfoList").toString();
						String vipList = xmlJson.getString("vipServiceInfoList").toString();
						if (StringUtil.isNotEmpty(bookserviceList.toString())) {
							JSONArray bookServices = new JSONArray(
									bookserviceList.toString());
							for (int i = 0; i < bookServices.length(); i++) {
								JSONObject service = bookServices.getJSONObject(i);
								Map serviceMap = new HashMap();
								serviceMap.put("serviceId", service.getString("serviceId"));
								serviceMap.put("strSign", service.getString("strSign"));
								serviceMap.put("waitNum", service.getString("waitNum"));
								// Booked and general services get an empty vip value. A tap on
								// such a row goes straight to ChangeNumTask, which then sends
								// vipTag "0".
								serviceMap.put("vip","");
								serviceMap.put("serviceName", service.getString("serviceName"));
								
								list.add(serviceMap);
							}
						}
						if (StringUtil.isNotEmpty(specialList.toString())) {
							JSONArray specialServices = new JSONArray(
									specialList.toString());
							for (int i = 0; i < specialServices.length(); i++) {
								JSONObject service = specialServices.getJSONObject(i);
								Map serviceMap = new HashMap();
								serviceMap.put("serviceId", service.getString("serviceId"));
								serviceMap.put("strSign", service.getString("strSign"));
								serviceMap.put("waitNum", service.getString("waitNum"));
								serviceMap.put("vip", "");
								serviceMap.put("serviceName", service.getString("serviceName"));
								list.add(serviceMap);
							}
						}
						if (StringUtil.isNotEmpty(vipList.toString())) {
							JSONArray vipServices = new JSONArray(vipList.toString());
							for (int i = 0; i < vipServices.length(); i++) {
								JSONObject service = vipServices.getJSONObject(i);
								Map serviceMap = new HashMap();
								serviceMap.put("serviceId", service.getString("serviceId"));
								serviceMap.put("strSign", service.getString("strSign"));
								serviceMap.put("waitNum", service.getString("waitNum"));
								// Only VIP rows carry "VIP", so tapping one loads the card list
								// first.
								serviceMap.put("vip", "VIP");
								serviceMap.put("serviceName", service.getString("serviceName"));
								list.add(serviceMap);
							}
						}
						activity.queueAdapter = new BankSiteQueueAdapter(activity, list);
						activity.queueListView.setAdapter(activity.queueAdapter);
						activity.changeNumMode = true;
						ListViewUtil.setListViewHeight(activity.queueListView);
					}
				} else if ("005".equals(xmlJson.getString("STATUS")) || "007".equals(xmlJson.getString("STATUS"))) {
					// Relogin statuses clear changeNumMode before prompting.
					activity.changeNumMode = false;
					activity.showNoticeDialog(xmlJson.get("MSG").toString());
				} else {
					activity.showMessageDialogIfActive(xmlJson.get("MSG").toString());
				}
			} else {
				// A null or empty reply, which requestServiceList returns on any error, shows the
				// failed-access message.
				activity.showMessageDialogIfActive("数据访问失败");
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showMessageDialogIfActive("数据访问失败");
		} finally {
			activity.dismissProgress();
		}
	}

	private String requestServiceList() {
		String result = null;
		try {
			String url = ApiUrls.buildServerUrl(ApiUrls.bookToQueueUrl);
			url = url.replace("@bookCheckCode", activity.reserveBean.getType());
			url = url.replace("@orgNum", activity.reserveBean.getLink());
			// queueTime must already be set on the activity. It fills @bookDate in the same URL
			// template that CheckYuyueTask and ChangeNumTask use.
			url = url.replace("@bookDate", activity.queueTime);
			result = XmlFetcher.postAndRead(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	protected Object doInBackground(Object aobj[]) {
		return requestServiceList();
	}

}
