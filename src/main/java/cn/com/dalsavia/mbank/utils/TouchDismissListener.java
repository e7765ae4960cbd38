/*
 * Touch handler that finishes the popup's Activity on the first touch event and returns true to
 * consume that event.
 */
package cn.com.dalsavia.mbank.utils;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {
    final RedPacketPopup popup;
	
	TouchDismissListener(RedPacketPopup popup) {
		super();
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event){
        // 窗口销毁
        this.popup.activity.finish();
		return true;
	}
}
