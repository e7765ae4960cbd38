/*
 * Dialog button handler used by BankSiteYuyueResultHandler. It closes the dialog and opens the
 * login screen by class name, tagging the intent with flag yuyue.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.dalsavia.mbank.config.AppConfig;

final class BankSiteLoginRedirectListener implements DialogInterface.OnClickListener {
    final BankSiteYuyueResultHandler handler;

    BankSiteLoginRedirectListener(BankSiteYuyueResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        Intent intent = new Intent();
        intent.putExtra("flag", "yuyue");
        // The login activity is named as a string inside AppConfig.appPackage, so renaming that
        // class will not be caught at compile time.
        intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
        this.handler.activity.overridePendingTransition(0, 0);
        this.handler.activity.startActivity(intent);
    }
}
