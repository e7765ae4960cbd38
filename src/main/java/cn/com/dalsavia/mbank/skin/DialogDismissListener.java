/*
 * A click listener that only dismisses its dialog; it keeps the SkinView reference but does not
 * use it.
 */
package cn.com.dalsavia.mbank.skin;

import android.app.Dialog;
import android.view.View;

final class DialogDismissListener implements View.OnClickListener {
	
	/**
	 * Construct.
	 */
	DialogDismissListener(SkinView view, Dialog dialog) {
		skinView = view;
		_dialog = dialog; 
	}
	
	public final void onClick(View v) {
		_dialog.dismiss();
	}
	
	private final Dialog _dialog;
	
	final SkinView skinView;
}
