/*
 * Runnable that CardDetailActivity.onDestroy posts; it releases the gallery adapter's views first
 * and then recycles its bitmaps.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

final class CardDetailRefresher implements Runnable {
	final CardDetailActivity activity;

	CardDetailRefresher(CardDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.adapter.releaseViews();
		activity.adapter.recycleBitmaps();
	}
}
