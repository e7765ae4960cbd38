/*
 * A click listener that starts downloading its skin item through SkinView.startDownload and then
 * closes the dialog that holds it; the position it passes is always 0.
 */
package cn.com.dalsavia.mbank.skin;

import android.app.Dialog;
import android.view.View;

final class ClickDismissListener implements View.OnClickListener {
	
	/**
	 * Construct.
	 */
	ClickDismissListener(SkinView view, SkinInfo item, Dialog dialog) {
		skinView = view;
		
		_item = item;
		_dialog = dialog;
    }
	
	public final void onClick(View v) {
		SkinView.startDownload(skinView, _position, _item);
		_dialog.dismiss();
	}
	
	final SkinView skinView;
	
	private int _position = 0;
	
	private final Dialog _dialog;
	private final SkinInfo _item;
}
