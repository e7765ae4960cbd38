/*
 * Hides the bottom content bar while the soft keyboard is open and shows it again when the
 * keyboard closes. On each global layout it measures how much shorter mainLayout is than its root
 * view. The first nonzero reading becomes baseHeight. A gap more than 100 pixels above that
 * baseline counts as the keyboard being open.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

	KeyboardVisibilityListener(MBAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onGlobalLayout() {
		int heightDiff = activity.mainLayout.getRootView().getHeight()
				- activity.mainLayout.getHeight();
		// A baseHeight of 0 means not yet measured, so a first difference of 0 is taken again on
		// later layouts.
		if (activity.baseHeight == 0) {
			activity.baseHeight = heightDiff;
		}
		if (heightDiff > activity.baseHeight + 100) {
			// 软键盘打开状态
			activity.contentBottomLayout.setVisibility(View.GONE);
		} else {
			// 软键盘关闭状态
			activity.contentBottomLayout.setVisibility(View.VISIBLE);
		}

	}

	final MBAccountActivity activity;

}
