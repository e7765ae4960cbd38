/*
 * Opens the map screen for the site shown on the detail screen. It passes the plain node type "0"
 * in a bundle, together with the site's coordinates, area, name, address and distance.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.Bundle;
import android.view.View;

import cn.com.dalsavia.mbank.config.AppConfig;

/**   打开地图点击listener */
final class OpenMapListener implements View.OnClickListener {
    final BankSiteMessageActivity activity;

    OpenMapListener(BankSiteMessageActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        String tag = this.activity.tag;
        this.activity.reserveIntent.setClassName(AppConfig.appPackage,
                "cn.com.brinevik.bdmap.BdMapViewActivity");
        Bundle bundle = new Bundle();
        bundle.putString("nodeType", "0");
        bundle.putDouble("posX", this.activity.posX);
        bundle.putDouble("posY", this.activity.posY);

        bundle.putString("title", "地图信息");
        bundle.putString("area", this.activity.area);
        bundle.putString("name", this.activity.bankName);
        bundle.putString("address", this.activity.bankAddress);
        bundle.putString("distance", this.activity.bankDistance);
        // putExtras merges into the reused reserveIntent, so extras from an earlier launch that
        // this bundle does not set, such as isUnionPayAtm, stay on it.
        this.activity.reserveIntent.putExtras(bundle);
        this.activity.startActivity(this.activity.reserveIntent);
        this.activity.overridePendingTransition(0, 0);
        tag = this.activity.tag;
    }
}
