/*
 * Handler that, for any message, dismisses the static progress dialog on MsgClientJsImpl;
 * exceptions thrown while dismissing, such as from a null dialog, are caught and printed.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.os.Handler;
import android.os.Message;

/**
 * 消息处理器
 */
final class MessageHandler extends Handler {

    MessageHandler(MsgClientJsImpl msgClientJs) {

        this.msgClientJs = msgClientJs;
    }

    @Override
    public final void handleMessage(Message msg) {
        try {
            String debugLine = msgClientJs.tag;
            MsgClientJsImpl.progressDialog.dismiss();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    final MsgClientJsImpl msgClientJs;

}
