/*
 * Click handler for the two small ad images. It picks a merchant id from downMerchantIds by view
 * id, with index 0 for the left image and 1 for the right, and opens the merchant detail screen
 * with that id as the merchant_id extra.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.AppConfig;

/**
 * 商户主页广告图片点击事件，传递所在图片的商户id
 */
final class MerchantAdClickListener implements View.OnClickListener {

	final EShopMerchantActivity activity;

	MerchantAdClickListener(EShopMerchantActivity mcha) {
		activity = mcha;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// sortOrderNear is set on every click, before the view id is checked.
		AppConfig.sortOrderNear = "type";
		intent.setClassName(AppConfig.appPackage,
				"cn.com.dalsavia.mbank.android.activity.eshop.EshopMerchanrDetailActivity");
		switch (v.getId()) {
		case R.id.merchant_ads_left: // 商家广告左图点击事件
			intent.putExtra("merchant_id", activity.downMerchantIds[0]);
			activity.self.startActivity(intent);
			break;
		case R.id.merchant_ads_right: // 商家广告右图点击事件
			intent.putExtra("merchant_id", activity.downMerchantIds[1]);
			activity.self.startActivity(intent);
			break;
		// Any other view starts nothing.
		default:
			break;
		}
	}

}
