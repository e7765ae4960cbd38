/*
 * Refreshes the waiting count shown on BankSiteQueueDetailsActivity. doInBackground posts a JSON
 * body with the branch number, service id and print time to the update URL. onPostExecute shows
 * the first queueList entry's waitNum, or otherwise the server's MSG. Progress is dismissed in the
 * finally block.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.StringUtils2;

final class BankSiteQueueRefreshTask extends AsyncTask {
    final BankSiteQueueDetailsActivity activity;

    BankSiteQueueRefreshTask(BankSiteQueueDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * The keys strOrgNum, iserID and PRINTTIME are sent exactly as written. Returns null if any
     * step throws.
     */
    private String requestQueueRefresh() {
        try {
            String buildServerUrl = ApiUrls.buildServerUrl(ApiUrls.updateBookUrl);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("strOrgNum", this.activity.orgNum);
            jSONObject.put("iserID", this.activity.serviceId);
            jSONObject.put("PRINTTIME", this.activity.printTime);
            String postForm = XmlFetcher.postForm(buildServerUrl, jSONObject.toString());
            return postForm;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        return requestQueueRefresh();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        JSONObject jSONObject;
        String str = (String) obj;
        super.onPostExecute(str);
        try {
            if (StringUtils2.isNotEmpty(str)) {
                jSONObject = new JSONObject(str);
                // queueList is read before STATUS is checked; a reply without it falls through to
                // showing MSG.
                JSONArray jSONArray = jSONObject.optJSONArray("queueList");
                // Success needs STATUS 1 and a non-empty queueList. Only index 0 is shown; for
                // example, waitNum 5 is displayed as "5 人".
                if ("1".equals(jSONObject.getString("STATUS")) && jSONArray != null && jSONArray.length() > 0) {
                    // jSONObject is reassigned to the first queue entry here, so the next line
                    // reads queue fields rather than the top-level reply.
                    jSONObject = jSONArray.getJSONObject(0);
                    this.activity.waitNumView.setText(new StringBuilder(String.valueOf(jSONObject.getString("waitNum"))).append(" 人").toString());
                } else {
                    // A missing MSG here throws JSONException, which ends in the generic refresh
                    // failure message.
                    this.activity.showMessageDialogIfActive(jSONObject.getString("MSG"));
                }
            } else {
                this.activity.showMessageDialogIfActive("数据刷新失败");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.showMessageDialogIfActive("数据刷新失败");
        } finally {
            this.activity.dismissProgress();
        }
    }
}
