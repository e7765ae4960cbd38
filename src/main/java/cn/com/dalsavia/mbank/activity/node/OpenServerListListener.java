/*
 * Opens MyServerListActivity in the app package when clicked, with no transition animation.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.config.AppConfig;

final class OpenServerListListener implements View.OnClickListener {
    final /* synthetic */ BankSiteListActivity activity;

    OpenServerListListener(BankSiteListActivity bankSiteListActivity) {
        this.activity = bankSiteListActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // A fresh Intent is built on each click, so no extras from the list screen's shared intent
        // are carried over.
        Intent intent = new Intent();
        intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.node.MyServerListActivity");
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(0, 0);
    }
}
