/*
 * Runnable that asks the merchant list adapter to recycle its images; whoever posts it decides
 * when that happens.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

/**
 * 商户列表回收图片缓存
 */
final class MerchantListRefreshRunnable implements Runnable {

	final EshopMerchantListActivity activity;

	MerchantListRefreshRunnable(EshopMerchantListActivity mcha) {
		activity = mcha;
	}

	@Override
	public void run() {
		activity.merchantAdapter.recycleImages();
	}

}
