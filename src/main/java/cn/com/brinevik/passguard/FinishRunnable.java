/*
 * On the UI thread, passes the activity's result, "||0|" if confirm never stored one, to the
 * registered static callback, then finishes the activity whether or not a callback exists.
 */
package cn.com.brinevik.passguard;

final class FinishRunnable implements Runnable{
	FinishListener listener;
	FinishRunnable(FinishListener listener){
		this.listener = listener;
	}
	@Override
	public void run() {
		if (PassguardKeyboardAct.callback!=null){
			PassguardKeyboardAct.callback.onResult(listener.activity.result);
		}
		listener.activity.finish();
	}
}
