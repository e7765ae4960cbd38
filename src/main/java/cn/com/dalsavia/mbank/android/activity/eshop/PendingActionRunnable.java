package cn.com.dalsavia.mbank.android.activity.eshop;

/**
 * 商户主页执行待执行事件
 */
final class PendingActionRunnable implements Runnable {

	final EShopMerchantActivity activity;

	PendingActionRunnable(EShopMerchantActivity mcha) {
		activity = mcha;
	}

	@Override
	public void run() {
		// viewFlowAdapter is null until the ads have been shown, in which case nothing runs.
		if (activity.viewFlowAdapter != null) {
			activity.viewFlowAdapter.recycleImages();
		}
	}

}
