/*
 * Asks the user to confirm calling the site's phone number. On confirmation it hands an
 * ACTION_DIAL intent to DialConfirmListener, which opens the dialer with the number filled in and
 * closes the detail screen.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.com.dalsavia.mbank.utils.DialogUtils;

/**   拨打电话 */
final class DialPhoneClickListener implements View.OnClickListener {
    final BankSiteMessageActivity activity;

    DialPhoneClickListener(BankSiteMessageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        String title = "拨打" + this.activity.bankTel;
        String message = title + "？";
        String tag = this.activity.tag;
        // ACTION_DIAL with a tel: URI opens the dialer with the number ready but does not place
        // the call.
        final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + this.activity.bankTel));
        // The cancel button has no listener, so it only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this.activity).setMessage(message).setPositiveButton("确定",
                new DialConfirmListener(this, intent)).setNegativeButton(
                "取消", null);
        DialogUtils.showDialog(this.activity.activity, builder);
    }
}
