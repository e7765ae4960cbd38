/*
 * Turns result codes for the site detail screen into UI changes, and each message first clears the
 * loading indicator. It then shows a fixed failure text, a server-provided text or the union pay
 * message. For a reservation result it either opens the reserve screen or shows the returned
 * message.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/** 功能,类说明 网点信息处理handler  */
final class MessageResultHandler extends Handler {
    final BankSiteMessageActivity activity;

    MessageResultHandler(BankSiteMessageActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message message) {
        // This runs before the switch, so unknown codes also clear the loading indicator.
        this.activity.dismissLoading();
        switch (message.what) {
            case 2:
                // 显示数据错误状况
                this.activity.showMessageDialogIfActive("请求失败请稍候再试");
                break;
            case 10:
                // 显示返回的提示信息
                this.activity.showMessageDialogIfActive(message.obj.toString());
                break;
            case 3:
                // 显示数据错误状况
                this.activity.showMessageDialogIfActive(this.activity.unionPayMessage);
                break;

            case 9:
                Bundle data = message.getData();
                String orgState = data.getString("orgState");
                String code = data.getString("code");
                // The literal comparison is false, so this reads the bookNum entry.
                String bookNum = data.getString("message".equals("") ? "" : "bookNum");
                String msg = data.getString("message");
                // orgState must be present. "1" hands bookNum to gotoReserveActivity; any other value
                // shows the message text.
                if (orgState.equals("1")) {
                    this.activity.gotoReserveActivity(bookNum);
                } else {
                    this.activity.showMessageDialogIfActive(msg);
                }

                break;

            default:
                break;
        }
    }
}
