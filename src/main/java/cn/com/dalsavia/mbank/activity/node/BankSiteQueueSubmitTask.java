/*
 * Takes a queue number for the row chosen in BankSiteQueueActivity. doInBackground sends a JSON
 * body built from the activity's branch fields, the selected row map, and waitCount as the card
 * number. On STATUS 1, onPostExecute saves the ticket with saveQueueRecord and opens
 * BankSiteQueueDetailsActivity with fields from the reply. Statuses 005 and 007 show the notice
 * dialog, any other status shows the finish dialog, and an empty or unparsable reply shows the
 * message dialog.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.os.AsyncTask;

import org.json.JSONObject;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.StringUtils2;

final class BankSiteQueueSubmitTask extends AsyncTask {
    final BankSiteQueueActivity activity;

    BankSiteQueueSubmitTask(BankSiteQueueActivity activity) {
        this.activity = activity;
    }

    /**
     * queueData must be set before this runs, as BankSiteQueueItemClickListener does. If it is
     * null, the call throws and the method returns null.
     */
    private String requestQueue() {
        try {
            String buildServerUrl = ApiUrls.buildServerUrl(ApiUrls.createBookUrl);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("orgId", this.activity.serviceId);
            jSONObject.put("orgName", this.activity.orgName);
            jSONObject.put("strSign", this.activity.queueData.get("strSign"));
            jSONObject.put("serviceId", this.activity.queueData.get("serviceId"));
            jSONObject.put("serviceName", this.activity.queueData.get("serviceName"));
            // vipTag is 0 only for an empty vip value, so LIST1 rows send 0 and LIST2 rows send 1.
            jSONObject.put("vipTag", "".equals(this.activity.queueData.get("vip")) ? "0" : "1");
            // cardNum is empty for regular rows and holds the chosen account for VIP rows.
            jSONObject.put("cardNum", this.activity.waitCount);
            String postForm = XmlFetcher.postForm(buildServerUrl, jSONObject.toString());
            return postForm;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        return requestQueue();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String str = (String) obj;
        super.onPostExecute(str);
        try {
            if (StringUtils2.hasText(str)) {
                JSONObject jSONObject = new JSONObject(str);
                if ("1".equals(jSONObject.get("STATUS"))) {
                    Intent intent = new Intent();
                    intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.node.BankSiteQueueDetailsActivity");
                    intent.putExtra("orgName", this.activity.orgName);
                    // orgType carries printTime, which holds the service name copied from the
                    // tapped row.
                    intent.putExtra("orgType", this.activity.printTime);
                    intent.putExtra("serviceId", this.activity.queueNo);
                    intent.putExtra("orgNum", this.activity.orgNum);
                    intent.putExtra("waitNum", jSONObject.getString("waitNum"));
                    intent.putExtra("PRINTTIME", jSONObject.getString("PRINTTIME"));
                    intent.putExtra("strQueueNum", jSONObject.getString("strQueueNum"));
                    // The record is saved before startActivity. A reply missing PRINTTIME or
                    // strQueueNum throws earlier at putExtra, so neither a record nor a new screen
                    // is created.
                    this.activity.saveQueueRecord(this.activity.orgNum, this.activity.queueNo, jSONObject.getString("PRINTTIME"), jSONObject.getString("strQueueNum"));
                    this.activity.startActivity(intent);
                } else if ("005".equals(jSONObject.get("STATUS")) || "007".equals(jSONObject.get("STATUS"))) {
                    this.activity.showNoticeDialog(jSONObject.get("MSG").toString());
                } else {
                    this.activity.showFinishDialog(jSONObject.get("MSG").toString());
                }
            } else {
                this.activity.showMessageDialogIfActive("数据访问失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.showMessageDialogIfActive("数据访问失败");
        } finally {
            this.activity.dismissProgress();
        }
    }
}
