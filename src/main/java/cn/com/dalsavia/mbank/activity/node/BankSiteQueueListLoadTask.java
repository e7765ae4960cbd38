/*
 * Loads a branch's service queues from the server and fills BankSiteQueueActivity's list with
 * them. doInBackground posts to the query URL with the branch number filled in. onPostExecute
 * parses the reply, builds one map per queue, sets the adapter and the update-time label, and
 * sizes the list view. A failed request, a status other than 1 or a parse error ends in the
 * activity's finish dialog, and progress is dismissed in the finally block.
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
import cn.com.dalsavia.mbank.utils.DateUtils;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.listview.ListViewUtil;

final class BankSiteQueueListLoadTask extends AsyncTask {
    final BankSiteQueueActivity activity;

    BankSiteQueueListLoadTask(BankSiteQueueActivity activity) {
        this.activity = activity;
    }

    private String requestQueueList() {
        try {
            String buildServerUrl = ApiUrls.buildServerUrl(ApiUrls.queryBookUrl);
            String postAndRead = XmlFetcher.postAndRead(buildServerUrl.replace("@orgNum", this.activity.orgNum));
            return postAndRead;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        return requestQueueList();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String str = (String) obj;
        super.onPostExecute(str);
        try {
            if (StringUtils.isNotEmpty(str)) {
                JSONObject jSONObject = new JSONObject(str);
                // A status other than 1 shows the server's MSG in the finish dialog instead of the
                // list.
                if ("1".equals(jSONObject.getString("STATUS"))) {
                    List arrayList = new ArrayList();
                    // LIST1 and LIST2 must both be present, or getJSONArray throws and the catch
                    // shows the failure dialog.
                    JSONArray jSONArray = jSONObject.getJSONArray("LIST1");
                    JSONArray jSONArray2 = jSONObject.getJSONArray("LIST2");
                    // orgId from the reply is stored as serviceId, which BankSiteQueueSubmitTask
                    // later sends as orgId.
                    this.activity.serviceId = jSONObject.getString("orgId");
                    // LIST1 rows get an empty vip value. LIST2 rows get VIP and are appended after
                    // them, so regular queues come first. For example, two LIST1 entries and one
                    // LIST2 entry give three rows, and only the last is marked VIP.
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject2 = jSONArray.getJSONObject(i);
                        Map hashMap = new HashMap();
                        hashMap.put("serviceId", jSONObject2.getString("serviceId"));
                        hashMap.put("strSign", jSONObject2.getString("strSign"));
                        hashMap.put("waitNum", jSONObject2.getString("waitNum"));
                        hashMap.put("vip", "");
                        hashMap.put("serviceName", jSONObject2.getString("serviceName"));
                        arrayList.add(hashMap);
                    }
                    for (int i2 = 0; i2 < jSONArray2.length(); i2++) {
                        JSONObject jSONObject3 = jSONArray2.getJSONObject(i2);
                        Map hashMap2 = new HashMap();
                        hashMap2.put("serviceId", jSONObject3.getString("serviceId"));
                        hashMap2.put("strSign", jSONObject3.getString("strSign"));
                        hashMap2.put("waitNum", jSONObject3.getString("waitNum"));
                        hashMap2.put("vip", "VIP");
                        hashMap2.put("serviceName", jSONObject3.getString("serviceName"));
                        arrayList.add(hashMap2);
                    }
                    // serverDate is formatted by DateUtils.toDateTimeSlash for the label. A
                    // missing serverDate throws before the new adapter is set, so the old list
                    // stays in place.
                    this.activity.nodeTimeView.setText("更新时间：" + DateUtils.toDateTimeSlash(jSONObject.getString("serverDate")));
                    this.activity.queueAdapter = new BankSiteQueueAdapter(this.activity, arrayList);
                    this.activity.queueList.setAdapter(this.activity.queueAdapter);
                    ListViewUtil.setListViewHeight(this.activity.queueList);
                } else {
                    this.activity.showFinishDialog(jSONObject.get("MSG").toString());
                }
            } else {
                this.activity.showFinishDialog("数据访问失败");
            }
        } catch (Exception e) {
            // Any JSON error is logged and told as a failed access. The finally block still
            // dismisses progress.
            e.printStackTrace();
            this.activity.showFinishDialog("数据访问失败");
        } finally {
            this.activity.dismissProgress();
        }
    }
}
