/*
 * Holds the WebView and an alert dialog builder for the bridge that WebViewContainer registers
 * under the JavaScript name MessgaeTools.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.app.AlertDialog;
import android.os.Handler;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class MessageJsBridge {

    private static String          tag                = "MessgaeTools";

    private AlertDialog.Builder    dialogBuilder;

    public WebView                 webView;

    private Handler                handler            = new Handler();

    private static List            pendingMessages    = new ArrayList();

    public MessageJsBridge(WebView webview, AlertDialog.Builder dialogBuilder) {
        this.dialogBuilder = dialogBuilder;
        // WebViewContainer passes one builder to several bridges, so making it non-cancelable here
        // changes every dialog later built from it.
        this.dialogBuilder.setCancelable(false);
        this.webView = webview;
    }

}
