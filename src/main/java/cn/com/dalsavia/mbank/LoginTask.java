/*
 * Performs the mobile-number login on a background thread and applies the result on the UI thread.
 * requestLogin fetches a random number and presets it on the password field. It then gathers the
 * credentials and device data into JSON, encrypts the JSON and posts it to the login URL; any
 * failure returns an empty string. onPostExecute parses STATUS and MSG. On success it either
 * stores the session and shows the welcome view or, when bindStatus is not 1, opens the account
 * activity. Its finally block always clears the password and code fields and shows any pending
 * errorMessage.
 */
package cn.com.dalsavia.mbank;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;

import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.RandomNumberFetcher;
import cn.com.brinevik.mbank.util.StringUtils2;

import com.brinevik.mbank.util.security.CryptoUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

final class LoginTask extends AsyncTask {
    final MainActivity activity;
    /**
     * Starts empty. A non-empty value at the end of onPostExecute is shown as an alert from the
     * finally block.
     */
    String errorMessage = "";
    String mobileNumber;

    public LoginTask(MainActivity activity, final String mobileNumber) {
        super();
        this.activity = activity;
        this.mobileNumber = mobileNumber;
    }

    private String requestLogin() {
        String responseStr = "";
        try {
            Application application = activity.getApplication();
            // A new fetcher is made for each login. The fetch fills its token and randomNumber
            // fields, which are later sent as RND_CODE and SIGN_INFO.
            activity.randomFetcher = new RandomNumberFetcher(application);

            JSONObject params = new JSONObject();

            final String randNum = activity.randomFetcher.fetchRandomNumber(MainActivity.httpClient2);

            if (StringUtils2.isNotEmpty(randNum)) {
                params.put("RANDOMNUMBER", randNum);
                // The random number is preset on the password field before getEncryptedPassword is
                // read on the next lines.
                activity.passwordEdit.setPresetText(randNum);
                params.put("mobileNo", mobileNumber);
                params.put("password", activity.passwordEdit.getEncryptedPassword());
                // Sends the typed image code only while the code layout is shown, and an empty
                // string otherwise.
                params.put("validateCode", activity.identifyCodeLayout.isShown() ? activity.identifyCodeEdit.getText().toString() : "");

                params.put("platform", "android");
                params.put("clientVersion", AppConfig.appVersion);
                params.put("clientInfo", DeviceUtil.getClientInfo(activity.appContext));
                params.put("RND_CODE", activity.randomFetcher.token);
                params.put("SIGN_INFO", activity.randomFetcher.randomNumber);
                params.put("VerifyCode", DeviceUtil.getVerifyCode(activity.appContext));
                params.put("DeviceModel", DeviceUtil.getDeviceModel());
                params.put("APP_ID", AppConfig.appId);

                String encryptedStr = CryptoUtil.encrypt(application, params.toString());

                // https的链接
                String fullUrl = ApiUrls.buildServerUrl(ApiUrls.loginUrl);
                HttpPost httpost = new HttpPost(fullUrl);
                httpost.setHeader("user-agent", "android");
                StringEntity postEntity = new StringEntity(encryptedStr, "utf-8");
                httpost.setEntity(postEntity);

                // Fills the shared client from ApiUrls the first time it is needed.
                if (MainActivity.httpClient == null) {
                    MainActivity.httpClient = ApiUrls.getHttpClient();
                }
                HttpResponse httpRes = MainActivity.httpClient.execute(httpost);
                // Only a 200 status yields a body. Any other status aborts the request and returns
                // "" with errorMessage still empty, so onPostExecute then reports a network error.
                if (200 == httpRes.getStatusLine().getStatusCode()) {
                    responseStr = EntityUtils.toString(httpRes.getEntity());
                } else {
                    httpost.abort();
                }
            } else {
                responseStr = "";
                errorMessage = "通讯异常，请重新操作"; // 获取随机数失败
            }
        } catch (Exception e) {
            responseStr = "";
            errorMessage = "网络请求异常，请检查网络是否连接";
        }
        return responseStr;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        return requestLogin();
    }

    /**
     * 处理登录请求的返回结果
     */
    @Override
    protected final void onPostExecute(Object requestResult) {
        String loginResult = (String) requestResult;
        super.onPostExecute(loginResult);

        JSONObject responseJson = null;
        try {
            // An empty result covers both a non-200 status and a caught exception.
            if (StringUtils2.isEmpty(loginResult)) {
                errorMessage = "网络请求异常，请检查网络是否连接";
            } else if ("1".equals(loginResult) || "2".equals(loginResult)) {
                return;
            } else {
                responseJson = new JSONObject(loginResult);
                final String status = responseJson.getString("STATUS");
                final String msg = responseJson.getString("MSG");
                // STATUS "1" means success. bindStatus defaults to "1" when absent, so only an
                // explicit other value, such as "0", leads to the account activity.
                if ("1".equals(status)) {
                    String bindStatusFlag = "1";
                    if (responseJson.has("bindStatus")) {
                        bindStatusFlag = responseJson.getString("bindStatus");
                    }
                    MainActivity.syncCookies();
                    if ("1".equals(bindStatusFlag)) {
                        activity.appSession = SessionState.getInstance();
                        activity.appSession.setUserName(responseJson.getString("custName"));
                        activity.appSession.setLoginTime(responseJson.getString("lognTime"));
                        activity.appSession.markInitialized();
                        // Runs saveLoginInfo on a separate thread, not on the UI thread.
                        new PostLoginThread(this)
                                .start();
                        MainActivity.saveLoginInfo(activity, responseJson, activity.rememberCheck.isChecked());
                        activity.showWelcome();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("action_url", ApiUrls.pp150020Url);
                        AppConfig.loginSource = "rightlogin";
                        intent.setClassName(AppConfig.appPackage,
                                "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
                        activity.selfActivity.startActivity(intent);
                        activity.selfActivity.overridePendingTransition(0, 0);
                    }
                } else {
                    // 登录失败的处理
                    DialogUtils.showAlertWithTitle(activity.selfActivity, "提示信息", msg);
                    activity.dismissLoginProgress();
                    // Posts the reset so that, after a rejected login, the verification code row
                    // shows and a new image loads.
                    activity.messageHandler.post(new ResetLoginViewRunnable(this));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            errorMessage = "数据解析异常";
        } finally {
            // 清空密码
            activity.passwordEdit.clear();
            activity.identifyCodeEdit.setText("");
            activity.mainLayout.post(new HideProgressRunnable(this));

            // Alerts only for errorMessage. A rejected login has already shown the server's MSG
            // above and leaves errorMessage empty.
            if (StringUtils2.isNotEmpty(errorMessage)) {
                activity.dismissLoginProgress();
                DialogUtils.showAlertWithTitle(activity.selfActivity, "提示信息",
                        errorMessage);

            }
        }
    }
}
