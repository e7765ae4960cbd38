/*
 * Opens the detail screen for the store last tapped on the map. It passes maps.currentMerchant,
 * set by StoreItemOverlay.onTap, as the "bean" extra to the class named by
 * getServiceDetailClassName in the app package.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.config.AppConfig;

final class StoreDetailClickListener implements View.OnClickListener {
	
	final FinancialConvenienceStoreMaps maps;

	StoreDetailClickListener(FinancialConvenienceStoreMaps maps) {
		this.maps = maps;
	}

	@Override
	public final void onClick(View v) {
		Intent i = new Intent();
		i.putExtra("bean", maps.currentMerchant);
		i.setClassName(AppConfig.appPackage, maps.getServiceDetailClassName());
		maps.startActivity(i);
	}

}
