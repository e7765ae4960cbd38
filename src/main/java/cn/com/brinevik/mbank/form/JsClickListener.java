/*
 * Click handler that either runs a script in a WebView through a javascript: URL and clears
 * AppConfig.jsFlag, or, when the script is exactly registerBack() or contains finish, closes the
 * Activity.
 */
package cn.com.brinevik.mbank.form;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import cn.com.dalsavia.mbank.config.AppConfig;

public final class JsClickListener 
implements View.OnClickListener{
	
	private Context context;
	private WebView webView;
	private String script;
	
	public JsClickListener(WebView webView, Context context, String script){
		this.webView = webView;
		this.script = script;
		this.context = context;
	}

	@Override
	public final void onClick(View v){
        // The finish path casts context to Activity, so the listener must be given an Activity
        // whenever its script can take that path.
        if(!"registerBack()".equals(script) && script.indexOf("finish") == -1)
        {
            webView.loadUrl((new StringBuilder("javascript:")).append(script).toString());
            AppConfig.jsFlag= false;
        }
        else
        {
        	((Activity)context).finish();
        }
    }
}
