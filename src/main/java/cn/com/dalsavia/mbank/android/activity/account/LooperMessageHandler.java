/*
 * Handles messages on the looper thread that creates it and forwards the results to the page,
 * choosing each case by message.arg1.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.os.Handler;
import android.os.Message;

import com.alrivan.util.ByteUtils;

import cn.com.dalsavia.mbank.alrivan.ToastUtil;

final class LooperMessageHandler extends Handler {

    final LooperThread thread;

    LooperMessageHandler(LooperThread looperthread) {
        // The no-argument Handler constructor binds to the calling thread's Looper, which is why
        // LooperThread builds this handler only after Looper.prepare().
        super();
        thread = looperthread;

    }

    @Override
    public final void handleMessage(Message message) {
        // For arg1 0, obj must be a byte[][] with at least two arrays: both are decoded, stored as
        // pendingHint and lastHint, and lastHint is passed to getMessage_BT. For -1, obj must be a
        // String and is shown as a toast. Any other value calls getMessage_BT('0').
        switch (message.arg1) {
            case 0:
                byte parts[][] = (byte[][]) message.obj;
                byte first[] = parts[0];
                byte second[] = parts[1];
                thread.owner.pendingHint = ByteUtils.bytesToString(first);
                thread.owner.lastHint = ByteUtils.bytesToString(second);
                thread.owner.webView.loadUrl((new StringBuilder(
                        "javascript:getMessage_BT('")).append(thread.owner.lastHint)
                        .append("')").toString());
                break;

            case -1:
                String errMsg = (String) message.obj;
                ToastUtil.showToast(thread.owner.activity, errMsg);
                break;

            default:
                thread.owner.webView.loadUrl("javascript:getMessage_BT('0')");
                break;
        }
        super.handleMessage(message);
    }
}
