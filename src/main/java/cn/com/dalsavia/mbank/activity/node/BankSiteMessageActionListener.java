/*
 * Handles the two action buttons on the bank-site detail screen. The queue button opens
 * BankSiteQueueActivity with the site's name, business hours and number. The other button builds
 * an account-page URL for this site and opens that page, or opens the login screen first when the
 * session is not initialized. Any other view id does nothing.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;

final class BankSiteMessageActionListener implements View.OnClickListener {
    final BankSiteMessageActivity activity;

    BankSiteMessageActionListener(BankSiteMessageActivity bankSiteMessage) {
        activity = bankSiteMessage;
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.immediate_paihao:
                Intent queueIntent = new Intent();

                // Every "|" is removed from bankName before it is sent as orgName, so "A|B"
                // arrives as "AB". orgNum is the bankId extra this detail screen was opened with.
                queueIntent
                        .setClassName(AppConfig.appPackage,
                                "cn.com.dalsavia.mbank.activity.node.BankSiteQueueActivity");

                // 传入网点名称及营业时间。
                queueIntent.putExtra("orgName", activity.bankName.replace("|", ""));
                queueIntent.putExtra("doBusinessTime", activity.shopHours.getText());
                // 传入网点编号
                queueIntent.putExtra("orgNum", activity.extras2.getString("bankId"));

                activity.startActivity(queueIntent);
                break;
            case R.id.large_advance:
                Intent intent = new Intent();
                // The "@orgNum" placeholder in the URL template is replaced with the site's
                // bankId. The same URL is passed whether the account page or the login screen is
                // opened.
                intent.putExtra("action_url", ApiUrls.pp140001Url.replace("@orgNum", activity.extras2.getString("bankId")));
                // 检查登陆
                if (SessionState.getInstance().isInitialized()) {
                    intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
                } else {
                    // The login path adds flag "login" on top of action_url.
                    intent.putExtra("flag", "login");
                    intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
                }

                activity.startActivity(intent);
                break;
        }
    }
}
