/*
 * WebViewClient for the embedded banking pages. Before each resource load and each navigation, it
 * copies the app's stored cookies into the WebView cookie store. When a page finishes, it starts
 * the page's setup script, and it turns load errors into a dialog. Cookies are copied only when
 * AppConfig.sessionCookie is set: each cookie in AppConfig.cookieList whose domain matches the URL
 * host is written as name=value, and then the store is synced. The shared SessionState decides
 * whether a finished page gets buildBaseParam with page info or a plain init(). The error dialog's
 * confirm button runs ExitClickListener, which clears the session and finishes the activity.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;

import org.apache.http.cookie.Cookie;

import java.util.Locale;

/**
 * webviewClient
 **/

public final class MBWebViewClient extends WebViewClient {

    private String          tag    = "MBWebViewClient";

    private Context         context;

    MsgClientJsImpl msgClientJs;

    private AlertDialog.Builder         dialogBuilder;

    private Handler         handler = new Handler();

    private YTActivity      activity;

    /**
     * Package-visible so that ExitClickListener can dismiss it.
     */
    ProgressDialog          progressDialog;

    /**
     * This constructor leaves context, dialogBuilder and progressDialog null, so the cookie and
     * error callbacks need the three-argument constructor.
     */
    public MBWebViewClient() {

    }

    /**
     * Creates one reusable error dialog builder whose confirm button ends the session and the
     * activity; onReceivedError only changes its message.
     */
    public MBWebViewClient(Context context, MsgClientJsImpl msgClientJs, YTActivity activity) {

        this.msgClientJs = msgClientJs;
        this.activity = activity;
        this.progressDialog = new ProgressDialog(context);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setIndeterminate(false);
        this.context = context;
        this.dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle("系统提示");
        DialogInterface.OnClickListener dlag = new ExitClickListener(this, activity);
        this.dialogBuilder.setPositiveButton("确定", dlag);
    }

    @Override
    public final void onLoadResource(WebView view, String url) {

        Cookie sessionCookie = AppConfig.sessionCookie;
        // CookieSyncManager has to exist before getInstance().sync() is called further down.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = "onLoadResource" + cookieManager.getCookie(url);
        // With no session cookie the whole copy is skipped, even if cookieList holds other
        // cookies.
        if (sessionCookie != null) {
            StringBuffer ck = new StringBuffer();
            String key = "key";
            String value = "value";
            // ck is cleared after each cookie, so each setCookie call carries one pair such as
            // "a=1" and never a joined string.
            for (int i = 0; i < AppConfig.cookieList.size(); i++) {
                Cookie cookie2 = (Cookie) AppConfig.cookieList.get(i);
                key = cookie2.getName();
                value = cookie2.getValue();
                ck.append(key).append("=").append(value);
                String cookieString = ck.toString();
                // Only cookies whose domain covers this URL's host are written; the others are
                // left out for this request.
                if (matchesDomain(url, cookie2)) {
                    cookieManager.setCookie(url, cookieString);
                }
                ck.setLength(0);
            }
            CookieSyncManager.getInstance().sync();
            String debugLine1 = "onLoadResource页面跳转sessionid1" + AppConfig.sessionId;
            String debugLine2 = "onLoadResource页面跳转sessionid2" + cookieManager.getCookie(url);
        }

        String debugLine3 = "";
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        String debugMsg = "";
        SessionState sessionMgr = SessionState.getInstance();
        // getPageInfo is read after advance(), so the script receives the state as it stands after
        // advancing.
        if (sessionMgr.isPending()) {
            sessionMgr.advance();
            view.loadUrl("javascript:buildBaseParam('" + sessionMgr.getPageInfo() + "')");
        } else {
            view.loadUrl("javascript:init();");
        }
        // Focus is requested after the script call so the loaded page can take keyboard input.
        view.requestFocus();

    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        String errorText = "网络异常，请检查网络是否连接";

        // If there is history, the WebView returns to the previous page; otherwise a one-line HTML
        // notice replaces the failed content.
        if (view.canGoBack()) {
            view.goBack();
        } else {
            view.loadDataWithBaseURL(
                "about:blank",
                "<html><head></head><body>" + "网络联接有问题" + "</body></html>",
                "text/html", "utf-8", null);
        }
        // Known error codes get a specific message; any other code keeps the generic network
        // message set above.
        switch (errorCode) {
            case WebViewClient.ERROR_AUTHENTICATION:
                // 服务器用户认证失败
                errorText = "用户认证失败，请检查网络是否连接";
                break;
            case WebViewClient.ERROR_BAD_URL:
                // url格式错误
                errorText = "URL 格式错误，请检查网络是否连接";
                break;
            case WebViewClient.ERROR_CONNECT:
                // 服务器连接失败
                errorText = "连接服务器失败，请检查网络是否连接";
                break;
            case WebViewClient.ERROR_PROXY_AUTHENTICATION:
                // 用户代理验证失败
                errorText = "用户代理验证失败，请检查网络是否连接";
                break;
            case WebViewClient.ERROR_HOST_LOOKUP:
                // 服务器绑定或代理失败
                errorText = "服务器绑定或代理失败，请检查网络是否连接";
                break;
            case WebViewClient.ERROR_TIMEOUT:
                // 网络连接超时
                errorText = "网络连接超时，请检查网络是否连接";
                break;
            default:
                break;
        }

        dialogBuilder.setMessage(errorText);
        // The dialog built here is thrown away; show() builds and shows another dialog from the
        // same builder.
        dialogBuilder.create();
        // The dialog is skipped when the activity is null or finishing, because its window can no
        // longer host one.
        if (activity != null && !activity.isFinishing()) {
            dialogBuilder.show();
        }
    }

    @Override
    public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {

        String debugLine = "event:" + event.getCharacters();

        // Returning false leaves every key event to the WebView.
        return false;
    }

    /**
     * Copies cookies the same way as onLoadResource. It then loads the URL in this same WebView
     * and returns true, so navigation never leaves for another app.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Cookie sessionCookie = AppConfig.sessionCookie;
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();

        if (sessionCookie != null) {
            StringBuffer ck = new StringBuffer();
            String key = "key";
            String value = "value";
            for (int i = 0; i < AppConfig.cookieList.size(); i++) {
                Cookie cookie2 = (Cookie) AppConfig.cookieList.get(i);
                key = cookie2.getName();
                value = cookie2.getValue();
                ck.append(key).append("=").append(value);
                String cookieString = ck.toString();
                if (matchesDomain(url, cookie2)) {
                    cookieManager.setCookie(url, cookieString);
                }
                ck.setLength(0);
            }
            CookieSyncManager.getInstance().sync();
        }
        String cookie = "================================内部页面跳转" + url;
        view.requestFocus();

        view.loadUrl(url);

        return true;
    }

    /**
     * Compares in lower case and drops one leading dot from the cookie domain. The host matches
     * when it equals the domain or ends with a dot plus the domain. Example: ".Bank.com" becomes
     * "bank.com", which matches "bank.com" and "m.bank.com" but not "mybank.com". A null host, as
     * with a relative URL, or a null domain gives false.
     */
    private static boolean matchesDomain(String url, Cookie cookie) {
        String host = Uri.parse(url).getHost();
        String domain = cookie.getDomain();
        if (host == null || domain == null) {
            return false;
        }
        host = host.toLowerCase(Locale.US);
        domain = domain.toLowerCase(Locale.US);
        if (domain.startsWith(".")) {
            domain = domain.substring(1);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }
}
