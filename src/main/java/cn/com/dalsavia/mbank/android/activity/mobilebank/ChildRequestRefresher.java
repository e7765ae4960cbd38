/*
 * Runnable posted from ChildOnlineRequest.onDestroy; it releases the gallery adapter's views and
 * then recycles its bitmaps.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

final class ChildRequestRefresher implements Runnable {

	final ChildOnlineRequest activity;

	ChildRequestRefresher(ChildOnlineRequest activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.adapter.releaseViews();
		activity.adapter.recycleBitmaps();
	}

}
