/*
 * Fetches the card list from the server on a background thread, then turns the JSON reply into a
 * dialog on BankSiteQueueActivity on the UI thread. doInBackground posts to the card-number URL
 * and passes the raw string to onPostExecute. onPostExecute reads STATUS and MSG to pick the
 * dialog: a card choice, a notice or a plain message. Progress is dismissed in the finally block,
 * so it closes whichever branch is taken.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.util.StringUtils2;

final class BankSiteCardListLoadTask extends AsyncTask {
    final BankSiteQueueActivity activity;

    BankSiteCardListLoadTask(BankSiteQueueActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns the reply with every newline removed. It returns null when building the URL or
     * posting throws, and onPostExecute treats that null as a failed request.
     */
    private static String requestCardList() {
        try {
            String buildServerUrl = ApiUrls.buildServerUrl(ApiUrls.getCardNoUrl);
            String replace = XmlFetcher.postAndRead(buildServerUrl).replace("\n", "");
            return replace;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object... objArr) {
        return requestCardList();
    }

    @Override
    protected final void onPostExecute(Object obj) {
        String str = (String) obj;
        super.onPostExecute(str);
        String str2 = "";
        try {
            if (StringUtils2.hasText(str)) {
                JSONObject jSONObject = new JSONObject(str);
                // MSG is read before STATUS so the catch block can still show it if a later step
                // fails. A reply without MSG throws here, and the catch then shows an empty
                // message.
                str2 = jSONObject.get("MSG").toString();
                // STATUS is compared with the string "1" through get(). A numeric 1 in the JSON
                // would not match and would fall to the last branch.
                if ("1".equals(jSONObject.get("STATUS"))) {
                    JSONArray jSONArray = jSONObject.getJSONArray("CARD_LIST");
                    if (jSONArray.length() != 0) {
                        // Each entry's account field fills one slot, so a list of three cards
                        // gives a three-item choice dialog.
                        String[] strArr = new String[jSONArray.length()];
                        for (int i = 0; i < jSONArray.length(); i++) {
                            strArr[i] = jSONArray.getJSONObject(i).getString("account");
                        }
                        this.activity.showCardChoiceDialog(strArr);
                    } else {
                        this.activity.showMessageDialogIfActive("您没有贵宾卡号");
                    }
                } else if ("005".equals(jSONObject.get("STATUS")) || "007".equals(jSONObject.get("STATUS"))) {
                    // Statuses 005 and 007 go to the notice dialog instead of the plain message
                    // dialog.
                    this.activity.showNoticeDialog(str2);
                } else {
                    this.activity.showMessageDialogIfActive(str2);
                }
            } else {
                this.activity.showMessageDialogIfActive("请求异常，请重新操作");
            }
        } catch (Exception e) {
            this.activity.showMessageDialogIfActive(str2);
        } finally {
            this.activity.dismissProgress();
        }
    }
}
