/*
 * Runs one popup menu entry by hiding the content pad and then evaluating the entry's JavaScript
 * function text in the menu's WebView through a javascript: URL.
 */
package cn.com.brinevik.mbank.keypad;

import android.view.View;

final class MenuItemClickListener implements android.view.View.OnClickListener {

	private final String itemName;
	private final String itemFunc;
	final PopMenuView menuView;

	MenuItemClickListener(PopMenuView menuView, String name,
			String func) {
		this.menuView = menuView;
		itemName = name;
		itemFunc = func;
	}

	public void onClick(View v) {
		menuView.clientJs.hideContentPad();

		menuView.webView.loadUrl("javascript:" + itemFunc);
	}
}
