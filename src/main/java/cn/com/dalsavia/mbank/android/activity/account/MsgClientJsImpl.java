/*
 * Bridge object whose @JavascriptInterface methods let a page in the given WebView drive native
 * UI: alerts, a dialog described by JSON, error messages, a modal progress dialog and a return to
 * the login screen on session timeout. Bridge calls arrive on a WebView background thread, so each
 * UI step is posted to uiHandler or run with runOnUiThread as a small task object that reads this
 * instance's fields. showWaitPanel pairs with closeWaitPanel and with stopWaitThread, which ends
 * the KeepAliveThread that the first showWaitPanel starts.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;

import java.lang.reflect.ReflectPermission;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgClientJsImpl {
    AlertDialog.Builder dialogBuilder;
    KeepAliveThread waitThread;
    String tag = "MsgClientJsImpl";
    private Handler handler = new Handler();
    boolean loading = true;
    private Context context;
    WebView webView;
    YTActivity activity;
    private Handler uiHandler = new Handler();
    Handler dialogHandler = new MessageHandler(this);
    /**
     * Held statically, so each new instance replaces the dialog that every instance shows and
     * dismisses.
     */
    static ProgressDialog progressDialog;
    
    public MsgClientJsImpl(AlertDialog.Builder builder, Context c, WebView v, YTActivity a) {
        this.dialogBuilder = builder;
        this.context = c;
        this.webView = v;
        this.activity = a;
        progressDialog = new ProgressDialog(a);
        progressDialog.setCancelable(false);
        // Style 0 is ProgressDialog.STYLE_SPINNER; with setCancelable(false) the back key cannot
        // dismiss it, so it stays until code dismisses it.
        progressDialog.setProgressStyle(0);
        progressDialog.setMessage("正在加载,请稍等....");
        progressDialog.setIndeterminate(false);
        SecurityManager securityManager = new SecurityManager();
        securityManager.checkPermission(new ReflectPermission("suppressAccessChecks"));
    }
    
    // Stops the wait thread started by showWaitPanel
    static void stopWaitThread(MsgClientJsImpl impl) {
        // Does nothing when no wait thread runs; otherwise it clears loading before interrupting
        // and drops the reference, so the next showWaitPanel starts a fresh thread.
        if (impl.waitThread != null) {
            impl.loading = false;
            String str = impl.tag;
            impl.waitThread.interrupt();
            impl.waitThread = null;
        }
    }
    
    @JavascriptInterface
    public void alertinfo(String confirmStr, String callName) {
        new StringBuilder("进入alertinfo,confirmStr:").append(confirmStr).toString();
        // Blank or null text shows no alert.
        if (!StringUtils.isBlank(confirmStr)) {
            this.activity.runOnUiThread(new ShowAlertTask(this, confirmStr, callName));
        }
    }
    
    @JavascriptInterface
    public void cleanLoginStatus() {
        // Clears the session, opens the login activity with the stored session-timeout address as
        // "action_url", then closes the current screen.
        SessionState.getInstance().clear();
        Intent intent = new Intent();
        intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
        AppConfig.currentActionUrl = AppConfig.sessionTimeoutUrl;
        intent.putExtra("action_url", AppConfig.currentActionUrl);
        String str = this.tag;
        new StringBuilder("超时的url").append(AppConfig.currentActionUrl).toString();
        intent.putExtra("flag", "sessionTimeOut");
        // 67108864 is Intent.FLAG_ACTIVITY_CLEAR_TOP (0x04000000), which removes activities above
        // an existing instance of the login activity.
        intent.setFlags(67108864);
        intent.setPackage(this.activity.getPackageName());
        this.activity.startActivityForResult(intent, 0);
        this.activity.finish();
    }
    
    @JavascriptInterface
    public void closeWaitPanel() {
        if (progressDialog != null) {
            this.uiHandler.post(new DismissProgressTask(this));
        }
    }
    
    /**
     * A one-argument overload beside Object.getClass that returns null for any argument.
     */
    @JavascriptInterface
    public Object getClass(Object paramString) {
        return null;
    }
    
    @JavascriptInterface
    public void sessionTimeOut(String str) {
        String str2 = this.tag;
        this.activity.runOnUiThread(new ShowErrorMessageTask(this, str));
    }
    
    @JavascriptInterface
    public void setAlertInfo(String alertInfoStr) {
        this.uiHandler.post(new ShowJsonDialogTask(this, alertInfoStr));
    }
    
    @JavascriptInterface
    public void showSelectYearMonthPick(String millisStr) {
        try {
            // The JSON must hold "text" and "callback" strings; if either is missing, getString
            // throws a JSONException, which is printed, and nothing is posted.
            JSONObject jsonObject = new JSONObject(millisStr);
            jsonObject.getString("text");
            jsonObject.getString("callback");
            new StringBuilder("year and month select jsonstr:").append(jsonObject).toString();
            this.activity.runOnUiThread(new EmptyTask(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    @JavascriptInterface
    public void showWaitPanel() {
        // The form without arguments passes null as the message.
        showWaitPanel(null);
    }
    
    @JavascriptInterface
    public void showWaitPanel(String str) {
        this.uiHandler.post(new ShowProgressTask(this, str));
        // Only the first call while no wait thread exists starts a KeepAliveThread; later calls
        // just post the dialog again.
        if (this.waitThread == null) {
            this.waitThread = new KeepAliveThread(this);
            String str2 = this.tag;
            this.waitThread.start();
        }
    }
}
