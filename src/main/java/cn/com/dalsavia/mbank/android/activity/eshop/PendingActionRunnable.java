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
		// pendingAction may be null, in which case nothing runs.
		if (activity.pendingAction != null) {
			activity.pendingAction.perform();
		}
	}

}
