/*
 * Moves the ViewFlow to the next screen on each message, wrapping around: with 3 children, screen
 * 2 goes to (2+1)%3 = 0. It then re-posts after autoScrollDelay so scrolling continues.
 */
package cn.com.dalsavia.mbank.android.widget.viewflow;

import android.os.Handler;
import android.os.Message;

final class AutoScrollHandler extends Handler {
	 final ViewFlow flow;
	 AutoScrollHandler(ViewFlow flow){
		 this.flow=flow;
	 }

	@Override
	public final void handleMessage(Message msg) {
		// 1.定位下一个要跳转的摘要
		// 2.发送消息
		flow.scrollToScreen((flow.currentScreen + 1) % flow.getChildCount());
		sendMessageDelayed(flow.autoScrollHandler.obtainMessage(0),flow.autoScrollDelay);

	}

}
