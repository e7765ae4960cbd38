/*
 * Opens the map screen from the site detail screen with node type "1" and marks the launch as
 * coming from the node message. It also passes the union pay ATM flag, ATM function text,
 * coordinates, area, name, address and distance.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.Bundle;
import android.view.View;

import cn.com.dalsavia.mbank.config.AppConfig;

/**   打开详细地图 listener */
final class OpenMapWithDetailListener implements View.OnClickListener {
    final BankSiteMessageActivity activity;

    OpenMapWithDetailListener(BankSiteMessageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        String tag = this.activity.tag;
        this.activity.reserveIntent.setClassName(AppConfig.appPackage,
                "cn.com.brinevik.bdmap.BdMapViewActivity");
        Bundle bundle = new Bundle();
        // Bundle lookups match keys exactly, so keys such as atmFucntion must stay spelled the
        // same on the reading side.
        bundle.putBoolean("isUnionPayAtm", this.activity.unionPayAtm);
        // 表示网点
        bundle.putString("nodeType", "1");
        // 表示从网点消息进去的地图
        bundle.putBoolean("isFromNodeMessage", true);
        bundle.putDouble("posX", this.activity.posX);
        bundle.putDouble("posY", this.activity.posY);
        bundle.putString("name", this.activity.bankName);
        bundle.putString("atmFucntion", this.activity.atmFunction);
        bundle.putString("area", this.activity.area);
        bundle.putString("address", this.activity.bankAddress);
        bundle.putString("distance", this.activity.bankDistance);
        tag = activity.tag;
        String distanceLog = "distance:" + this.activity.bankDistance;
        bundle.putString("title", "地图信息");
        // These extras merge into the shared reserveIntent, so they overwrite the same keys set by
        // OpenMapListener.
        this.activity.reserveIntent.putExtras(bundle);
        this.activity.startActivity(this.activity.reserveIntent);
        this.activity.overridePendingTransition(0, 0);
        tag = this.activity.tag;
    }
}
