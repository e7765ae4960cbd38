/*
 * Reacts to the password control's completion by posting a FinishRunnable to the activity's UI
 * thread, where the result is delivered and the page closed.
 */
package cn.com.brinevik.passguard;

import cn.dalsavia.passguard.CompletionListener;

/**
 * 输入完成后在界面线程中返回结果并关闭页面
 */
final class FinishListener implements CompletionListener {
	PassguardKeyboardAct activity;
	FinishListener(PassguardKeyboardAct activity) {
		this.activity = activity;
	}
	@Override
	public void onComplete() {
		activity.runOnUiThread(new FinishRunnable(this));
	}
}
