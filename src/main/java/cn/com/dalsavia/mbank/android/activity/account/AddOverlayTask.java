/*
 * Shows the digit keypad overlay as a full-screen panel window anchored to the bottom, then tells
 * the system client it was added. DismissOverlayTask or RemoveOverlayTask take the same view back
 * off the window manager.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import cn.com.dalsavia.mbank.R;

// 显示数字键盘View
final class AddOverlayTask implements Runnable {
	final SysClientJsImpl host;

	AddOverlayTask(SysClientJsImpl sysClientJsImpl) {
		this.host = sysClientJsImpl;
	}

	@Override
	public final void run() {
		host.digitPadView.setVisibility(View.VISIBLE);
		WindowManager windowManager = (WindowManager) host.context.getSystemService(Context.WINDOW_SERVICE);
		// Not focusable, so the panel does not take key input focus from the window beneath it.
		WindowManager.LayoutParams winParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
		winParams.gravity = Gravity.BOTTOM;

		View digitKeypdPanelView = host.digitPadView.findViewById(R.id.digitkeypdpanel);
		Drawable drawable = digitKeypdPanelView.getBackground();
		// Alpha 140 of 255 leaves the panel background about 55% opaque; the panel must have a
		// background drawable.
		drawable.setAlpha(140);

		windowManager.addView(host.digitPadView, winParams);
		SysClientJsImpl.onOverlayAdded(host);
	}

}
