/*
 * Runs on the thread that created it and shows SignTask results in SignActivity. An arg1 of 0
 * carries the signature and server message bytes, which are encoded into the two text fields. An
 * arg1 of -1 carries an error text, which is shown as a toast.
 */
package cn.com.dalsavia.mbank.alrivan;

import android.os.Handler;
import android.os.Message;

import com.alrivan.codec.ByteEncoder;

final class SignHandler extends Handler {

	final SignActivity activity;

	SignHandler(SignActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		int what = msg.arg1;
		String tip;
		if (what == 0) {
			byte[][] bs = (byte[][]) msg.obj;
			byte[] ss = bs[0];
			byte[] out = bs[1];
			activity.signMsgEdit.setText(ByteEncoder.encode(ss));
			activity.serverMsgEdit.setText(ByteEncoder.encode(out));
		} else if (what == -1) {
			tip = (String) msg.obj;
			ToastUtil.showToast(this.activity, tip);
		}
		super.handleMessage(msg);
	}
}
