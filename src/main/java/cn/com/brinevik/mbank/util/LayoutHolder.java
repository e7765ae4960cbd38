package cn.com.brinevik.mbank.util;

import android.os.Handler;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.activity.YTActivity;

public final class LayoutHolder {

	private Handler handler = new Handler();

	public WebView webView;

	public LinearLayout layout;

	private LinearLayout bottomLayout;

	private YTActivity activity;

	public LayoutHolder(WebView webView, YTActivity activity,
			LinearLayout bottomLayout) {
		super();
		this.activity = activity;
		this.webView = webView;
		layout = null;
		this.bottomLayout = bottomLayout;
	}
}
