/*
 * WebViewClient for WebviewActivity. It keeps all navigation inside the WebView, hides the loading
 * indicator when a page finishes, and reports load errors in a dialog. On an error it goes back if
 * there is history, or otherwise shows a one-line HTML notice. It then sets the shared
 * alertBuilder's message from the error code and shows the dialog only while the host activity is
 * alive.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebviewErrorClient extends WebViewClient {

    WebviewErrorClient(WebviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {

        super.onPageFinished(view, url);
        // Loading is dismissed on every page finish, including the error notice page loaded below.
        activity.dismissLoading();
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description,
                                String failingUrl) {
        String errorText = "网络异常";

        if (view.canGoBack()) {
            view.goBack();
        } else {
            view.loadDataWithBaseURL(
                "about:blank",
                "<html><head></head><body>" + "网络联接有问题" + "</body></html>",
                "text/html", "utf-8", null);
        }
        // Codes not listed here keep the generic message set above.
        switch (errorCode) {
        case WebViewClient.ERROR_AUTHENTICATION:
            // 服务器用户认证失败
            errorText = "用户认证失败";
            break;
        case WebViewClient.ERROR_BAD_URL:
            // url格式错误
            errorText = "URL 格式错误";
            break;
        case WebViewClient.ERROR_CONNECT:
            // 服务器连接失败
            errorText = "连接服务器失败";
            break;
        case WebViewClient.ERROR_PROXY_AUTHENTICATION:
            // 用户代理验证失败
            errorText = "用户代理验证失败";
            break;
        case WebViewClient.ERROR_HOST_LOOKUP:
            // 服务器绑定或代理失败
            errorText = "服务器绑定或代理失败";
            break;
        case WebViewClient.ERROR_TIMEOUT:
            // 网络连接超时
            errorText = "网络连接超时";
            break;
        default:
            break;
        }
        activity.alertBuilder.setMessage(errorText);
        // The dialog built here is thrown away; show() builds and shows a new one from the same
        // builder.
        activity.alertBuilder.create();
        if (activity.activity != null && !activity.activity.isFinishing()) {
            activity.alertBuilder.show();
        }
    }

    /**
     * Loading the URL here and returning true keeps every link in this WebView instead of passing
     * it to another app.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {

        view.loadUrl(url);
        return true;
    }

    final WebviewActivity activity;

}
