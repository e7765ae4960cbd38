/*
 * Does the blocking booking work on the Looper passed in and reports back through the activity's
 * pickerHandler and updateHandler. What 1 fetches the booking count for the chosen date, time and
 * branch and sends it as what 1 under the key bookNum. What 2 submits the reservation and maps the
 * reply's STATUS to result codes 1, 3 or 0 under the key msg. An empty or unparsable reply becomes
 * what 4. These keys match the ones read by BankSiteYuyueMessageHandler and
 * BankSiteYuyueResultHandler.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

final class BankSiteYuyueWorkerHandler extends Handler {
    final BankSiteYuyueActivity activity;

    /**
     * The Looper passed in decides which thread handleMessage runs on. With a background looper,
     * getBookNum and submitReserve stay off the UI thread.
     */
    public BankSiteYuyueWorkerHandler(BankSiteYuyueActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        String errorMsg;
        switch (message.what) {
            case 1:
                Bundle bundle = new Bundle();
                // formatedDate, formatedTime and orgNum must be set before this message is sent.
                // getBookNum must not return null, since equals is called on its result.
                String bookNum = this.activity.getBookNum(this.activity.formatedDate, this.activity.formatedTime, this.activity.orgNum);
                if (bookNum.equals("")) {
                    this.activity.pickerHandler.sendEmptyMessage(2);
                }
                bundle.putString("bookNum", bookNum);
                Message obtainMessage = this.activity.pickerHandler.obtainMessage();
                obtainMessage.setData(bundle);
                obtainMessage.what = 1;
                this.activity.pickerHandler.sendMessage(obtainMessage);
                return;
            case 2:
                // submitReserve() returns the submit reply string here. An empty reply skips
                // parsing and ends in message 4.
                String reply = this.activity.submitReserve();
                String str = this.activity.className8;
                new StringBuilder("预约后返回的信息=====================================").append(reply).toString();
                if (!"".equals(reply)) {
                    try {
                        JSONObject jSONObject = new JSONObject(reply);
                        String str2 = "网点预约返回信息" + reply;
                        // STATUS 1 sends bookCheckCode as msg with what 1.
                        if ("1".equals(jSONObject.getString("STATUS"))) {
                            // MSG must exist even on success, because getString throws otherwise
                            // and the catch ends in message 4.
                            jSONObject.getString("MSG");
                            String string = jSONObject.getString("bookCheckCode");
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("msg", string);
                            Message obtainMessage2 = this.activity.pickerHandler.obtainMessage();
                            obtainMessage2.what = 1;
                            obtainMessage2.setData(bundle2);
                            this.activity.updateHandler.sendMessage(obtainMessage2);
                            return;
                        } else if ("005".equals(jSONObject.getString("STATUS"))) {
                            // Status 005 sends MSG as what 3, the code whose dialog leads to login
                            // in BankSiteYuyueResultHandler.
                            String string2 = jSONObject.getString("MSG");
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("msg", string2);
                            Message obtainMessage2 = this.activity.pickerHandler.obtainMessage();
                            obtainMessage2.what = 3;
                            obtainMessage2.setData(bundle2);
                            this.activity.updateHandler.sendMessage(obtainMessage2);
                            return;
                        } else {
                            // Any other status sends MSG as what 0. For example, STATUS 2 with MSG
                            // text X gives what 0 with msg X.
                            errorMsg = jSONObject.getString("MSG");
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("msg", errorMsg);
                            Message obtainMessage2 = this.activity.pickerHandler.obtainMessage();
                            obtainMessage2.what = 0;
                            obtainMessage2.setData(bundle2);
                            this.activity.updateHandler.sendMessage(obtainMessage2);
                            return;
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        // A reply that is not JSON, or that lacks STATUS, MSG or bookCheckCode on
                        // the path taken, ends here as what 4.
                        this.activity.pickerHandler.sendEmptyMessage(4);
                        return;
                    }
                }
                // Reached only when the reply equals the empty string.
                this.activity.pickerHandler.sendEmptyMessage(4);
                return;
            default:
        }
    }
}
