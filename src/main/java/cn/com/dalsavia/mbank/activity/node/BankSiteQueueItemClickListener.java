/*
 * Handles a tap on a queue row in BankSiteQueueActivity and copies the row's fields into the
 * activity. With a session, VIP rows start the card lookup and other rows submit straight away.
 * Without a session, the login screen opens for a result. The row map comes from the adapter built
 * by BankSiteQueueListLoadTask.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;

final class BankSiteQueueItemClickListener implements AdapterView.OnItemClickListener {
    final BankSiteQueueActivity activity;

    BankSiteQueueItemClickListener(BankSiteQueueActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // queueNo takes serviceId and printTime takes serviceName from the row, and later tasks
        // read these fields.
        this.activity.queueData = (HashMap) adapterView.getItemAtPosition(i);
        this.activity.queueNo = (String) this.activity.queueData.get("serviceId");
        this.activity.printTime = (String) this.activity.queueData.get("serviceName");
        if (SessionState.getInstance().isInitialized()) {
            if ("VIP".equals(this.activity.queueData.get("vip"))) {
                // VIP rows need a card first, so the card list task runs here. The submit happens
                // only after a card is chosen in the dialog.
                this.activity.needRefresh = true;
                this.activity.showLoading("正在加载数据");
                new BankSiteCardListLoadTask(this.activity).execute(new String[0]);
                return;
            }
            this.activity.needRefresh = false;
            // Regular rows send an empty cardNum, because BankSiteQueueSubmitTask sends waitCount
            // as cardNum.
            this.activity.waitCount = "";
            this.activity.showLoading("正在加载数据");
            new BankSiteQueueSubmitTask(this.activity).execute(new String[0]);
            return;
        }
        // After login a VIP row starts from the card dialog as well.
        this.activity.needRefresh = "VIP".equals(this.activity.queueData.get("vip"));
        Intent intent = new Intent();
        intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
        intent.putExtra("flag", "client");
        // Request code 100 tags this login result for the activity's result handling.
        this.activity.startActivityForResult(intent, 100);
    }
}
