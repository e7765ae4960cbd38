/*
 * Reserve button handler. With an initialized session it shows loading and sends what 2 to
 * loadHandler; otherwise it opens the login screen with flag yuyue.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;

final class BankSiteYuyueButtonClickListener implements View.OnClickListener {
    final BankSiteYuyueActivity activity;

    BankSiteYuyueButtonClickListener(BankSiteYuyueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (SessionState.getInstance().isInitialized()) {
            this.activity.showDefaultLoading();
            // In BankSiteYuyueWorkerHandler's set of message codes, what 2 is the reservation
            // submit.
            this.activity.loadHandler.sendEmptyMessage(2);
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("flag", "yuyue");
        intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
        this.activity.overridePendingTransition(0, 0);
        this.activity.startActivity(intent);
    }
}
