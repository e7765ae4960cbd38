package cn.com.brinevik.mbank.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import java.util.Map;

import cn.com.dalsavia.mbank.android.bean.SessionState;

public class SessionTools {

	private static String TAG = SessionTools.class.getSimpleName();
	private Handler handler = new Handler();
	public WebView webView;
	Context context;
	AlertDialog.Builder dialogBuilder;
	Activity activity;

	public SessionTools(WebView webView, AlertDialog.Builder builder, Activity context) {
		super();
		dialogBuilder = builder;
		this.webView = webView;
		this.context = context;
		this.activity = context;
	}

	public SessionTools(WebView webView, AlertDialog.Builder builder, Context context) {
		super();
		dialogBuilder = builder;
		this.webView = webView;
		this.context = context;
		if (context instanceof Activity) {
			this.activity = (Activity) context;
		}
	}

	public static void cleanSessionTimeoutFired(Context context) {
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		cookieManager.removeSessionCookie();
		SessionState.getInstance().clear();
	}

	public static void showCookies(Map  cookies){
		if (cookies != null && !cookies.isEmpty()) {
			cookies.toString();
		}
	}
	public void sessionTimeOut() {
		handler.post(new SessionTimeoutRunnable(this));
	}

}
