/*
 * Builds the screen for an embedded H5 page. createView inflates the layout and adds a title bar.
 * It registers the native JavaScript bridges on the WebView and installs MBWebViewClient. It
 * clears the cookie store and refills it from AppConfig.cookieList, then shows a wait panel and
 * loads the URL. After the fill, resetCookies rewrites the cookies again, up to ten passes, until
 * the stored string names both expected session cookies. This View draws nothing itself: the
 * content is the rootView returned by createView, and getWebView gives access to the WebView
 * inside it.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.util.LayoutHolder;
import cn.com.brinevik.mbank.util.SessionTools;
import cn.com.brinevik.mbank.util.StringUtils2;
import cn.com.brinevik.mbank.util.WebKitEncryptTools;

import java.util.List;

import org.apache.http.cookie.Cookie;

/**
 * 内嵌h5页面容器
 **/
//CHECKSTYLE:OFF
@SuppressLint("NewApi")
public final class WebViewContainer extends View {

    private String                logTag         = "WebKitView";

    private Context               context        = null;

    private View                  rootView;

    private WebView               webView;

    private LinearLayout          titleBarLayout;


    private String                url;

    private String                title;

    private YTActivity            activity;

    private cn.com.brinevik.mbank.views.TitleBarView    titleBar;

    private SysClientJsImpl    sysClientJs;

    private MsgClientJsImpl    msgClientJs;

    private Cookie                sessionCookie;

    /**
     * Assigned in createView before resetCookies runs; resetCookies uses it directly.
     */
    private CookieManager         cookieManager;


    /**
     * Only stores its arguments; nothing is inflated or loaded until createView is called.
     */
    public WebViewContainer(Context context, String url, String title, YTActivity activity) {
        super(context);
        this.context = context;
        this.url = url;
        this.title = title;
        this.activity = activity;
    }

    /**
     * The layout pass is empty because this View has no children; the content lives in
     * createView's rootView.
     */
    @Override
    protected final void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
    }

    /**
     * Counts resetCookies passes across calls. It goes back to 0 only after the limit is passed,
     * so a call that stops early on the session check leaves the count as it was.
     */
    private int  cookieRetryCount =  0;

    /**
     * Writes each cookie to url as name=value, reads the stored string back, and calls itself with
     * that string. It stops when cookies is null, when the string contains both JSESSIONID and the
     * pool cookie name, or when the counter passes 10. Example: if both names never appear, passes
     * 1 to 10 rewrite the cookies and the eleventh call resets the counter and returns.
     */
    private void resetCookies(final String url, final List<Cookie> cookies,
                              final String cookieStr) {
        String debugLine = "设置的cookie不正确:" + cookieStr + ".重新设置url:" + url;
        if (cookies != null) {
            // cookie已包含会话信息时不再重新设置
            if (StringUtils2.isNotEmpty(cookieStr) && cookieStr.contains("JSESSIONID") && cookieStr
                .contains("BIGipServershoujiyinhang_app_7001_pool")) {
                return;
            }
            if ((++cookieRetryCount) <= 10) {
                int len = cookies.size();
                StringBuffer ck = new StringBuffer();
                for (int i = 0; i < len; i++) {

                    final Cookie cookie = (Cookie) cookies.get(i);
                    String key = cookie.getName();
                    String value = cookie.getValue();
                    ck.append(key).append("=").append(value);
                    String cookieString = ck.toString();
                    // Unlike createView, this writes only to url, not to serverUrl or the
                    // transaction address.
                    cookieManager.setCookie(url, cookieString);
                    debugLine = "cookieString:" + cookieString;
                    ck.setLength(0);
                }
                String cookieString = cookieManager.getCookie(url);
                debugLine = "重新设置cookie:" + cookieString;
                resetCookies(url, cookies, cookieString);
            } else {
                cookieRetryCount = 0;
                return;
            }
        }
    }
    public final View createView() {

        // Inflated without a parent, so the root's layout params are left to whoever adds the
        // returned view.
        rootView = LayoutInflater.from(context).inflate(R.layout.bsb_mobilebank_webkit_layout, null);

        this.webView = (WebView) rootView.findViewById(R.id.webViewobject);

        // Color 0 is fully transparent, so the background behind the WebView shows through.
        webView.setBackgroundColor(0);

        if (Build.VERSION.SDK_INT >= 10 && Build.VERSION.SDK_INT <= 17) {
            // Remove potentially exploitable Javascript interfaces
            // 移除google搜索框的js接口
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        titleBarLayout = (LinearLayout) rootView.findViewById(R.id.title_bar_layout);
        titleBar = new cn.com.brinevik.mbank.views.TitleBarView(activity);
        View titleBarView = titleBar.createView();
        titleBarLayout.addView(titleBarView);

        // The title "二维码" hides the whole title bar; any other non-null title is shown, and a null
        // title leaves the title unset.
        if (title != null) {

            if ("二维码".equals(title)) {
                titleBarLayout.setVisibility(View.GONE);
            } else {
                titleBar.setTitle(this.title);
            }

        }

        // From here on these locals hide the fields with the same names; titleBar now means the
        // LinearLayout, not the TitleBarView.
        WebView webView = this.webView;
        // One builder is shared by MsgClientJsImpl, MessageJsBridge, WebKitEncryptTools and
        // SessionTools, so a setting one of them makes, such as non-cancelable, applies to all.
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        Context context = this.context;
        LinearLayout titleBar = titleBarLayout;


        YTActivity activity = this.activity;
        // 注册js,使手机端的方法对js生效
        Object[] javaSctipts = new Object[2];
        SysClientJsImpl sysJs = new SysClientJsImpl(titleBar, activity, context, webView);
        MsgClientJsImpl msgJs = new MsgClientJsImpl(alertBuilder, context, webView, activity);

        // js 交互（系统信息和页面信息处理）
        webView.addJavascriptInterface(sysJs, "SysClientJs");
        webView.addJavascriptInterface(msgJs, "MsgJs");

        // 原有js调用（老版本功能）
        webView.addJavascriptInterface(new LayoutHolder(webView, activity, titleBar),
            "NJCBWebJsImpl");//工具
        webView.addJavascriptInterface(
            new MessageJsBridge(webView, alertBuilder), "MessgaeTools");//消息
        webView.addJavascriptInterface(
            new WebKitEncryptTools(webView, alertBuilder), "NJCBEncryptTools");//加密
        webView.addJavascriptInterface(new SessionTools(webView, alertBuilder, context),
            "SessionTools");//session

        // The array only passes the two bridges on to the fields; the casts always match the types
        // stored.
        javaSctipts[0] = sysJs;
        javaSctipts[1] = msgJs;

        sysClientJs = (SysClientJsImpl) javaSctipts[0];//页面元素处理类
        msgClientJs = (MsgClientJsImpl) javaSctipts[1];//系统信息处理类

        // 设置页面加载处理
        this.webView.setWebViewClient(new MBWebViewClient(this.context, msgClientJs, activity));

        sessionCookie = AppConfig.sessionCookie;

        // CookieSyncManager has to be created before the sync calls below.
        CookieSyncManager.createInstance(activity);

        cookieManager = CookieManager.getInstance();

        // 初始时清空cookies
        cookieManager.removeAllCookie();
        // Both clears are followed by a fixed 500 ms sleep that blocks the thread running
        // createView.
        cookieManager.removeSessionCookie();

        // 等待cookie清空
        SystemClock.sleep(500);
        String debugLine = "setup" + cookieManager.getCookie(url);

        // With no cookie list or no URL, the store is left empty and synced. Otherwise each cookie
        // is written separately to the page URL, AppConfig.serverUrl and the TRANSACTION_URL
        // server address.
        if (AppConfig.cookieList == null || url == null) {
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();

            CookieSyncManager.getInstance().sync();
            debugLine = "";
        } else {
            StringBuffer ck = new StringBuffer();
            for (int i = 0; i < AppConfig.cookieList.size(); i++) {
                Cookie cookie = (Cookie) AppConfig.cookieList.get(i);
                String key = cookie.getName();
                String value = cookie.getValue();
                ck.append(key).append("=").append(value);
                String cookieString = ck.toString();
                // Cookie acceptance is turned on only in this branch, before the first setCookie
                // call.
                cookieManager.setAcceptCookie(true);
                cookieManager.setCookie(url, cookieString);
                cookieManager.setCookie(AppConfig.serverUrl, cookieString);
                cookieManager.setCookie(ApiUrls.buildServerUrl("TRANSACTION_URL"),
                    cookieString);
                debugLine = "正在设置的cookie:" + cookieManager.getCookie(url);
                ck.setLength(0);
            }

            CookieSyncManager.getInstance().sync();
        }

        // Runs after both branches; with a null cookieList it returns at once.
        resetCookies(url, AppConfig.cookieList, cookieManager.getCookie(url));
        // The wait panel is shown just before the page load starts.
        msgClientJs.showWaitPanel();
        this.webView.loadUrl(url);

        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        WebSettings settings = this.webView.getSettings();
        // 设置自适应屏幕
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        settings.setNeedInitialFocus(false);
        // The user agent is replaced by the plain string "android", so the server does not receive
        // the default WebView agent string.
        settings.setUserAgentString("android");
        this.webView.requestFocus();

        return rootView;
    }

    /**
     * Before createView runs, webView is null: on API 10 to 17 the removal call then throws
     * NullPointerException, and on other levels null is returned.
     */
    public final WebView getWebView() {

        if (Build.VERSION.SDK_INT >= 10 && Build.VERSION.SDK_INT <= 17) {
            // Remove potentially exploitable Javascript interfaces
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        return webView;
    }

}
