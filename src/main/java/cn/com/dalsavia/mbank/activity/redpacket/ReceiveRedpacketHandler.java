/*
 * Drives the character-by-character display. Each message advances the activity's index, shows
 * that many leading characters of the message, and schedules the next step 300 ms later. It stops
 * once index passes the message length.
 */
package cn.com.dalsavia.mbank.activity.redpacket;

import android.os.Handler;
import android.os.Message;

/** 逐字显示红包留言 */
final class ReceiveRedpacketHandler extends Handler {
	
	final ReceiveRedpacketActivity activity;
	
	ReceiveRedpacketHandler(ReceiveRedpacketActivity receiveredpacketactivity){
		super();
		this.activity = receiveredpacketactivity;
	}
	
	public final void handleMessage(Message message){
		activity.index = activity.index + 1;
		if (activity.index <= activity.message.length()) {
			activity.msgView.setText(activity.message.toString().substring(0, activity.index));
			activity.handler.sendEmptyMessageDelayed(activity.index, 300);
		}
	}

}
