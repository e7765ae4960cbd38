/*
 * Shows a web page whose address comes from the "load_url" extra, under a title bar, with
 * JavaScript enabled and "android" as the user agent. A loading indicator is shown before the load
 * starts, and WebviewErrorClient receives the page's client events. The back key first walks back
 * through the page history and closes the screen only when no history is left.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.views.TitleBarView;

public class WebviewActivity extends YTActivity {
    private WebView webView;
    AlertDialog.Builder alertBuilder;
    private Intent intent;
    private LinearLayout titleLayout;
    private String tag = "WebviewActivity";
    private TitleBarView titleBar;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((int) R.layout.webview_other_activity);
        MobileBankApplication.getInstance().activities.add(this.activity);
        // Built once here with a title and a single confirm button handled by
        // FinishOnClickListener.
        this.alertBuilder = new AlertDialog.Builder(this.context);
        this.alertBuilder.setTitle("系统提示");
        this.alertBuilder.setPositiveButton("确定", new FinishOnClickListener(this));
        this.titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
        this.titleBar = new TitleBarView(this.activity);
        this.titleLayout.addView(this.titleBar.createView());
        this.titleBar.setTitle("抽奖活动");
        this.titleBar.setLeftBack("");
        this.titleBar.setRightText(null);
        this.titleBar.setLeftClickListener(this.backClickListener);
        this.intent = getIntent();
        String loadUrl = this.intent.getStringExtra("load_url");
        this.webView = (WebView) findViewById(R.id.other_webview);
        String str = this.tag;
        new StringBuilder("====================").append(loadUrl).toString();
        this.webView.setWebViewClient(new WebviewErrorClient(this));
        // 0 is View.SCROLLBARS_INSIDE_OVERLAY.
        this.webView.setScrollBarStyle(0);
        WebSettings ws = this.webView.getSettings();
        ws.setLoadWithOverviewMode(true);
        ws.setJavaScriptEnabled(true);
        ws.setNeedInitialFocus(false);
        // Replaces the whole user agent string, so the server sees only "android".
        ws.setUserAgentString("android");
        this.webView.requestFocus();
        showLoading("正在加载...");
        this.webView.loadUrl(loadUrl);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Page history goes first; returning true consumes the key and keeps the activity open.
        if (keyCode == 4) {
            if (this.webView.canGoBack()) {
                this.webView.goBack();
                return true;
            }
            this.activity.finish();
            this.activity.overridePendingTransition(0, 0);
        }
        return super.onKeyDown(keyCode, event);
    }
}
