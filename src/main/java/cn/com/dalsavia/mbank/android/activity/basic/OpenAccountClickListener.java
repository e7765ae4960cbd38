/*
 * Open-account button handler that starts the account activity by class name, with signUrl as its
 * action_url extra. The login activity is not finished, so it stays on the back stack, and
 * overridePendingTransition(0, 0) turns off the switch animation.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;

final class OpenAccountClickListener implements View.OnClickListener {

    OpenAccountClickListener(OtherLoginActivity loginActivity) {
        activity = loginActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("action_url", ApiUrls.signUrl);
        intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
        activity.activity.startActivity(intent);
        activity.activity.overridePendingTransition(0, 0);
    }

    private final OtherLoginActivity activity;
}
