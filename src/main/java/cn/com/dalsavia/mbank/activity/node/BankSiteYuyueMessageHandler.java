/*
 * Turns numbered messages into UI updates on BankSiteYuyueActivity, and each handled case
 * dismisses loading first. What 1 shows the booking count from the bundle, and what 2 and what 4
 * show the same server-failure alert. What 3 shows a reserve result string, and what 5 clears the
 * session-timeout flag and offers a retry dialog. Any other code does nothing.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.util.DialogTools;
import cn.com.brinevik.mbank.util.SessionTools;

final class BankSiteYuyueMessageHandler extends Handler {
    final BankSiteYuyueActivity activity;

    BankSiteYuyueMessageHandler(BankSiteYuyueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                this.activity.dismissLoading();
                // bookNum comes from the bundle key bookNum. A message without that key gives
                // null, which String.valueOf turns into "null" in the label.
                this.activity.bookNum = message.getData().getString("bookNum");
                this.activity.reserveCountText.setText(new StringBuilder(String.valueOf(this.activity.bookNum)).append("人").toString());
                String str = this.activity.className8;
                new StringBuilder("mHandler handlemsg中 cpt_func_ 获得到的排队人数是：").append(this.activity.bookNum).toString();
                return;
            case 2:
                this.activity.dismissLoading();
                String str2 = this.activity.className8;
                DialogUtils.showAlert(this.activity.activity, "请求服务器失败!");
                return;
            case 3:
                this.activity.dismissLoading();
                // The reserveResult string from the bundle is shown unchanged in the alert.
                String string = message.getData().getString("reserveResult");
                String str3 = this.activity.className8;
                new StringBuilder("handleMessage cpt_func_ 提交结果:").append(string).toString();
                DialogUtils.showAlert(this.activity.activity, string);
                return;
            case 4:
                this.activity.dismissLoading();
                String str4 = this.activity.className8;
                DialogUtils.showAlert(this.activity.activity, "请求服务器失败!");
                return;
            case 5:
                this.activity.dismissLoading();
                String str5 = this.activity.className8;
                SessionTools.cleanSessionTimeoutFired(this.activity.context);
                // The dialog's only button is BankSiteSessionRetryListener, which resubmits the
                // reservation with the activity's current values.
                AlertDialog.Builder positiveButton = new AlertDialog.Builder(this.activity.context).setMessage("会话超时,请重新登录00000!").setPositiveButton("确定", new BankSiteSessionRetryListener(this));
                positiveButton.create();
                DialogTools.showDialog(positiveButton);
                return;
            default:
        }
    }
}
