/*
 * Click handler for one ad image. It sets the shared near-sort order to "type", then opens the
 * merchant detail screen for the merchant behind the clicked ad.
 */
package cn.com.dalsavia.mbank.android.adapter;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.config.AppConfig;

final class AdClickListener implements View.OnClickListener {
	final AdsAdapter adapter;
	private final int position;
	
	AdClickListener(AdsAdapter adapter, int pos){
		this.adapter = adapter;
		this.position = pos;
	}
	
	/**
	 * 点击广告进入详细页面
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		//设置排序方式
		AppConfig.sortOrderNear = "type";
		intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.eshop.EshopMerchanrDetailActivity");
		// The endless adapter position is wrapped by the URL count, so merchantIds needs at least
		// as many entries as imageUrls. With 3 URLs, position 7 reads merchantIds[1].
		intent.putExtra("merchant_id", adapter.merchantIds[position % adapter.imageUrls.length]);
		adapter.activity.startActivity(intent);
	}	
}
