/*
 * Hides the popup content pad through the menu's shared client when the cancel button is tapped.
 */
package cn.com.brinevik.mbank.keypad;

import android.view.View;

final class CancelClickListener implements android.view.View.OnClickListener {

	final PopMenuView menuView;

	CancelClickListener(PopMenuView menuView) {
		this.menuView = menuView;
	}

	public void onClick(View v) {
		menuView.clientJs.hideContentPad();
	}
}
