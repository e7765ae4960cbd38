/*
 * Handles reserve-submit results for BankSiteYuyueActivity, and each case dismisses loading first.
 * What 0 shows the server message and what 1 shows the check code, then reloads the booking count.
 * What 3 shows the message with a button that leads to login.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.com.dalsavia.mbank.utils.DialogUtils;

final class BankSiteYuyueResultHandler extends Handler {
    final BankSiteYuyueActivity activity;

    BankSiteYuyueResultHandler(BankSiteYuyueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.activity.dismissLoading();
                String string = message.getData().getString("msg");
                DialogUtils.showAlert(this.activity.activity, string);
                return;
            case 1:
                this.activity.dismissLoading();
                String string2 = message.getData().getString("msg");
                DialogUtils.showAlert(this.activity.activity, "预约成功，预约号：" + string2);
                // getBookNum runs with the same date, time and branch used for the submit, so the
                // label is refreshed for the slot just booked.
                String bookNum = this.activity.getBookNum(this.activity.formatedDate, this.activity.formatedTime, this.activity.orgNum);
                this.activity.reserveCountText.setText(new StringBuilder(String.valueOf(bookNum)).append("人").toString());
                return;
            case 3:
                this.activity.dismissLoading();
                // The message is kept in the activity's dialogMessage before the dialog is shown.
                this.activity.dialogMessage = message.getData().getString("msg");
                new AlertDialog.Builder(this.activity.context).setMessage(this.activity.dialogMessage).setPositiveButton("确定", new BankSiteLoginRedirectListener(this)).create().show();
                return;
            default:
        }
    }
}
