/*
 * Voids a code on the server and tells the user the result. In the background it POSTs to the
 * invalid-code URL, with activity.md5Str in place of @CORP_ID. On the UI thread it reads STATUS
 * from the JSON reply, hides the loading indicator and shows a modal dialog. The dialog's button
 * either opens the account page or just closes the dialog.
 */
package cn.com.dalsavia.mbank.twodimentioncode;

import android.app.AlertDialog;
import android.os.AsyncTask;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.utils.HttpUtils;
import cn.com.dalsavia.mbank.utils.MbankException;
import cn.com.brinevik.mbank.util.StringUtils2;

import org.json.JSONObject;

final class CreateQrCodeTask extends AsyncTask {
    final TDCRecordDetailActivity activity;
    String message;

    CreateQrCodeTask(TDCRecordDetailActivity detailActivity) {
        super();
        activity = detailActivity;
        message = "";
    }

    /**
     * Returns the raw response body. If the POST throws, it returns "", so onPostExecute treats a
     * network exception the same as an empty reply.
     */
    private String generateQrContent() {
        String content;
        content = "";
        String requestUrl = ApiUrls.buildServerUrl(ApiUrls.invalidCodeUrl)
                .replace("@CORP_ID", activity.md5Str);
        String className = activity.className;
        String msg = (new StringBuilder("作废的二维码地址-============")).append(requestUrl).toString();
        try {
            content = HttpUtils.post(requestUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    protected final Object doInBackground(Object aobj[]) {

        return generateQrContent();
    }

    protected final void onPostExecute(Object obj) {
        boolean flag;
        String s;
        int i;
        // flag stays false, so the dialog can't be cancelled with the back key or by touching
        // outside it; the user must press the button.
        flag = false;
        s = (String) obj;
        super.onPostExecute(s);
        // i becomes 1 only when STATUS is exactly "1". For example, {"STATUS":"1"} gives i=1 and
        // the navigating button, while {"STATUS":"0"} gives i=0 and a plain dismiss.
        i = 0;
        String className = activity.className;
        String msg = (new StringBuilder("作废返回的信息")).append(s).toString();

        try {
            if (StringUtils2.isEmpty(s)) {
                message = "网络访问失败";
                i = 0;
            } else {
                JSONObject json = new JSONObject(s);
                if ("1".equals(json.getString("STATUS"))) {
                    message = "作废二维码成功";
                    i = 1;
                } else {
                    message = "作废二维码失败";
                    i = 0;
                }
            }
        } catch (Exception e) {
            // If the reply isn't JSON or has no STATUS, getString throws and we land here. i has
            // not reached 1 at that point, so the dismiss button is used.
            message = "请求结果异常";
        } finally {
            // finally runs on every path, so the loading indicator is always cleared and a dialog
            // is always built.
            activity.dismissLoading();
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                    activity.context);
            builder.setTitle("温馨提示");
            builder.setCancelable(flag);
            builder.setMessage(message);
            //	按钮检测
            if (i != 0) {
                builder.setPositiveButton("确定", new GoToAccountClickListener(this));
            } else {
                builder.setPositiveButton("确定", new DismissClickListener(this));
            }


            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(flag);
            // Shows the dialog only while the hosting Activity exists and isn't finishing, since
            // showing a dialog for a finishing window can fail.
            if (activity.activity != null && !activity.activity.isFinishing()) {
                dialog.show();
            }
        }
    }


}
