package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.util.StringUtils2;

/**
 * 商户列表地图按钮点击事件，在地图上显示已加载的商户
 */
final class MerchantMapClickListener implements View.OnClickListener {

	final EshopMerchantListActivity activity;

	MerchantMapClickListener(EshopMerchantListActivity mcha) {
		activity = mcha;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClassName(AppConfig.appPackage,
				"cn.com.brinevik.bdmap.BdMapMoreOverLayActivity");
		// Every row loaded so far, as DetailBean; the map reads posX and posY from each.
		intent.putExtra("listBeans", new ArrayList(activity.merchantAdapter.getItems()));
		// The type picks the marker icon; "全部" sends an empty id, which maps to 0.
		intent.putExtra("currentTypeId", StringUtils2.isEmpty(activity.currentTypeId) ? 0
				: Integer.parseInt(activity.currentTypeId));
		activity.startActivity(intent);
	}

}
