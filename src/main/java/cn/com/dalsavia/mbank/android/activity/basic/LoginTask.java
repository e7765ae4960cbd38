/*
 * Runs one login attempt. The request is built and posted in doInBackground, and the reply is
 * handled on the UI thread in onPostExecute, which leads to navigation, the account-binding
 * screen, a captcha retry or an error dialog. errorMessage carries failures from both phases, and
 * the finally block shows any non-empty value once.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;

import com.brinevik.mbank.util.security.CryptoUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.RandomNumberFetcher;
import cn.com.brinevik.mbank.util.StringUtils2;

final class LoginTask extends AsyncTask {

    String mobileNo; // 手机号
    String errorMessage; // 异常信息

    public LoginTask(OtherLoginActivity loginActivity, String phoneNo) {
        super();
        errorMessage = "";
        activity = loginActivity;
        mobileNo = phoneNo;
    }

    private String sendLoginRequest() {
        String result = "";
        try {
            JSONObject payload = new JSONObject();
            Application application = activity.getApplication();
            // A new fetcher is stored on the activity for each attempt; its token and randomNumber
            // fields are read into the payload below, after fetchRandomNumber has run.
            activity.dialogHelper = new RandomNumberFetcher(application);
            String
                    randomNumber = activity.dialogHelper.fetchRandomNumber(OtherLoginActivity.httpClient);
            if (StringUtils2.isNotEmpty(randomNumber)) {
                payload.put("RANDOMNUMBER", randomNumber);
                // The random number is given to the password field before its encrypted value is
                // read into the payload a few lines below.
                activity.passwordEdit.setPresetText(randomNumber);
                payload.put("RND_CODE", activity.dialogHelper.token);
                payload.put("SIGN_INFO", activity.dialogHelper.randomNumber);
                payload.put("mobileNo", mobileNo);
                payload.put("password", activity.passwordEdit.getEncryptedPassword());
                // Captcha text is sent only while the captcha row is on screen; otherwise
                // validateCode is empty.
                payload.put("validateCode", activity.captchaLayout.isShown() ?
                        activity.captchaEdit.getText().toString() : "");
                payload.put("platform", "android");
                payload.put("clientVersion", AppConfig.appVersion);
                payload.put("clientInfo", DeviceUtil.getClientInfo(activity.activity));
                payload.put("VerifyCode", DeviceUtil.getVerifyCode(activity.context2));
                payload.put("DeviceModel", DeviceUtil.getDeviceModel());
                payload.put("APP_ID", AppConfig.appId);
                String
                        encrypted = CryptoUtil.encrypt(application, payload.toString());
                String
                        url = ApiUrls.buildServerUrl(ApiUrls.loginUrl);
                HttpPost
                        post = new HttpPost(url);
                post.setHeader("user-agent", "android");
                post.setEntity(new StringEntity(encrypted, "utf-8"));
                if (OtherLoginActivity.httpClient == null)
                    OtherLoginActivity.httpClient = ApiUrls.getHttpClient();
                HttpResponse response = OtherLoginActivity.httpClient.execute(post);
                // On any status other than 200 the request is aborted and result stays empty. For
                // example, a 500 reply reaches onPostExecute as an empty string and ends in the
                // network error dialog.
                if (200 == response.getStatusLine().getStatusCode()) {
                    result = EntityUtils.toString(response.getEntity());
                } else {
                    post.abort();
                }
            } else {
                errorMessage = "通讯异常，请重新操作";
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            errorMessage = "网络请求异常，请检查网络是否连接！";
        }
        return result;
    }

    protected final Object doInBackground(Object aobj[]) {
        return sendLoginRequest();
    }

    protected final void onPostExecute(Object obj) {
        String reply = (String) obj;
        super.onPostExecute(reply);
        try {
            // Reply codes: empty text means a network failure and the plain string 1 a client
            // version failure. The plain string 2 sets no message, so only the cleanup in finally
            // runs unless the background step left an error. Any other text is parsed as JSON.
            if (StringUtils2.isEmpty(reply))
                errorMessage = "网络请求异常，请检查网络是否连接";
            else if ("1".equals(reply)) {
                errorMessage = "客户版本校验异常出错，请重新登录";
            } else if (!"2".equals(reply)) {
                JSONObject json = new JSONObject(reply);
                // STATUS and MSG are both required, even on success; a missing key throws
                // JSONException, which becomes the data-parsing error.
                String STATUS = json.getString("STATUS");
                String MSG = json.getString("MSG");
                // A success reply without bindStatus is treated as a bound account.
                String
                        bindStatus = "1";
                if ("1".equals(STATUS)) {
                    if (json.has("bindStatus"))
                        bindStatus = json.getString("bindStatus");
                    OtherLoginActivity.syncCookies();
                    if ("1".equals(bindStatus)) {
                        // The session must be set before the customer-info thread starts, because
                        // that thread reads activity.netSession.
                        activity.netSession = SessionState.getInstance();
                        activity.netSession.setAccountNo(json.getString("custName"));
                        activity.netSession.setActionUrl(json.getString("lognTime"));
                        activity.netSession.markInitialized();
                        activity.saveLoginInfo(json, activity.rememberCheckBox.isChecked());
                        (new CustomerInfoThread(this)).start();
                        activity.navigateByFlag();
                    } else {
                        // Any bindStatus other than 1 opens the account screen with pp150020Url
                        // and finishes this activity, with no transition animation.
                        Intent intent = new Intent();
                        intent.putExtra("action_url", ApiUrls.pp150020Url);
                        intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
                        activity.activity.startActivity(intent);
                        activity.activity.overridePendingTransition(0, 0);
                        activity.activity.finish();
                    }
                } else {
                    // Failed login: the server's MSG is shown unless the activity is closing, the
                    // login state is reset, and the captcha row is brought up for the next try.
                    if (!activity.activity.isFinishing())
                        activity.showMessageDialog(MSG);
                    OtherLoginActivity.resetLoginState(activity);
                    activity.uiHandler.post(new RefreshCaptchaRunnable(this));
                }
            }
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
            errorMessage = "数据解析异常";
        } finally {
            // Runs on every path. After any error dialog, the loading indicator is dismissed and
            // both the password and captcha fields are emptied, so each attempt needs fresh input.
            if (StringUtils2.isNotEmpty(errorMessage)) {
                OtherLoginActivity.resetLoginState(activity);
                activity.showMessageDialog(errorMessage);
            }
            activity.dismissLoading();
            activity.passwordEdit.clear();
            activity.captchaEdit.setText("");
        }
    }

    final OtherLoginActivity activity;
}
