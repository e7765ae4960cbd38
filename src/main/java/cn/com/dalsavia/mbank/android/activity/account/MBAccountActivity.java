/*
 * Hosts a server page in a web container above a bottom bar, and feeds SMS verification codes into
 * that page. onCreate picks the page address from the intent's "bean" extra or, without a bean,
 * from its "action_url" extra, and stores that address as both the current and the session-timeout
 * address in AppConfig. While resumed, the activity registers smsReceiver for incoming SMS
 * broadcasts and drops it again on pause; autoInputSmsCode passes smsCode to the page's script
 * function named by jsCallbackName.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.util.StringUtils2;
import cn.com.brinevik.mbank.views.BottomBarView2;

public class MBAccountActivity extends YTWebViewActivity {
    int baseHeight = 0;
    LinearLayout contentBottomLayout;
    String url = null;
    private LinearLayout rootLayout;
    private String tag = "MBAccountActivity";
    private int flag = 1;
    private BottomBarView2 bottomBar;
    MBAccountActivity self;
    LinearLayout mainLayout;
    WebView webView2;
    private Intent intent;
    /**
     * Name of the page script function that receives the auto-input field id and the SMS code.
     */
    String jsCallbackName = "autoInputSmsContent";
    String smsBody = "";
    String smsSender = "";
    String smsCode = "";
    private MenuItemBean bean;
    /**
     * Created with the activity, but registered only between onResume and onPause.
     */
    BroadcastReceiver smsReceiver = new SmsCodeReceiver(this);
    Handler messageHandler = new AccountMessageHandler(this);
    
    // Passes the received SMS code to the page's auto-fill script
    static void autoInputSmsCode(MBAccountActivity activity) {
        // Takes the current web view from dialogHost, which is assigned at the end of onCreate, so
        // this must not run before onCreate has finished.
        activity.webView2 = activity.dialogHost.getWebView();
        // No script runs before onCreate has set self or once the activity is finishing.
        if (activity.self != null && !activity.self.isFinishing() && activity.webView2 != null) {
            // Each argument becomes a single-quoted literal, so quotes, parentheses or commas in
            // the code are written as escapes rather than as script syntax.
            activity.webView2.loadUrl("javascript:" + activity.jsCallbackName + "(" + toJsStringLiteral(AppConfig.smsAutoInputId) + "," + toJsStringLiteral(activity.smsCode) + ")");
        }
    }
    
    // Writes a value as a single-quoted script string, with every character other than ASCII letters and digits as a \\u escape
    private static String toJsStringLiteral(Object value) {
        // String.valueOf turns null into the text "null", so a missing value still yields a
        // literal.
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                // Each UTF-16 unit outside ASCII letters and digits becomes a backslash, a "u" and
                // four lowercase hex digits; a space (code 32) gets the digits 0020.
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.append("'").toString();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.bsb_webview_layout);
        String welcome;
        this.self = this;
        MobileBankApplication.getInstance().activities.add(this.self);
        this.mainLayout = (LinearLayout) findViewById(R.id.webview_mainlayout);
        // The global layout listener fires on every layout pass of the main layout's view tree.
        this.mainLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this));
        this.intent = getIntent();
        this.bean = (MenuItemBean) this.intent.getSerializableExtra("bean");
        welcome = this.intent.getStringExtra("welcome");
        String actionUrl = this.intent.getStringExtra("action_url");
        // Without a bean, the "action_url" extra drives the address.
        if (this.bean == null) {
            AppConfig.currentActionUrl = AppConfig.sessionTimeoutUrl = actionUrl;
            // With no usable welcome text or no action URL, the page loads the given address
            // directly, falling back to pp150010Url when it is empty. Otherwise pp150010Url is
            // loaded with the address, minus its first character, as the "follow" parameter; for
            // example, action_url "/abc" with a welcome text gives the pp150010Url address plus
            // "?follow=abc".
            if (welcome == null || welcome.toString().trim().length() <= 0 || actionUrl == null || "".equals(actionUrl)) {
                if (StringUtils2.isEmpty(actionUrl)) {
                    actionUrl = ApiUrls.pp150010Url;
                }
                this.url = ApiUrls.buildServerUrl(actionUrl);
            } else {
                this.url = ApiUrls.buildServerUrl(ApiUrls.pp150010Url) + "?follow=" + actionUrl.substring(1);
            }
        } else {
            // With a bean, its path takes the same role; a non-blank welcome text again routes
            // through pp150010Url, with the path minus its first character as "follow".
            AppConfig.currentActionUrl = AppConfig.sessionTimeoutUrl = this.bean.getPath();
            if (welcome == null || welcome.toString().trim().length() <= 0) {
                if (this.bean != null) {
                    if (StringUtils2.isEmpty(this.bean.getPath())) {
                        actionUrl = ApiUrls.pp150010Url;
                    } else {
                        actionUrl = this.bean.getPath();
                    }
                    this.url = ApiUrls.buildServerUrl(actionUrl);
                }
            } else {
                this.url = ApiUrls.buildServerUrl(ApiUrls.pp150010Url) + "?follow=" + this.bean.getPath().substring(1);
            }
        }
        this.flag = MobileBankApplication.getBottomIndex();
        this.rootLayout = (LinearLayout) findViewById(R.id.root);
        this.contentBottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
        this.bottomBar = new BottomBarView2(this.self);
        this.contentBottomLayout.addView(this.bottomBar.createView());
        String str = this.tag;
        new StringBuilder("wenbiew=====URL").append(this.url).toString();
        // Builds the web container for the chosen address; autoInputSmsCode reaches its web view
        // through dialogHost.
        this.dialogHost = new WebViewContainer(this, this.url, null, this.self);
        this.rootLayout.addView(this.dialogHost.createView());
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.bean = null;
        this.url = null;
        // The shared webPageActive flag is cleared on both pause and destroy.
        AppConfig.webPageActive = false;
        // rootLayout is looked up just before contentBottomLayout, so one null check covers
        // clearing both.
        if (this.contentBottomLayout != null) {
            this.contentBottomLayout.removeAllViews();
            this.rootLayout.removeAllViews();
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK; the screen closes without a transition, and the
        // event still goes to the superclass.
        if (keyCode == 4) {
            this.self.finish();
            this.self.overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        AppConfig.webPageActive = false;
        // Paired with registerReceiver in onResume, so SMS broadcasts reach the receiver only
        // while this screen is in the foreground.
        unregisterReceiver(this.smsReceiver);
    }
    
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // The highest priority asks to receive the ordered SMS broadcast ahead of receivers with
        // lower priority.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(this.smsReceiver, filter);
        // When AppConfig.debugEnabled is set, the screen closes right after it resumes.
        if (AppConfig.debugEnabled) {
            this.self.finish();
        }
    }
}
