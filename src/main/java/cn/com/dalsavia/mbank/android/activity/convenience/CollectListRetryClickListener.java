package cn.com.dalsavia.mbank.android.activity.convenience;

import android.view.View;

/**
 * Click listener that asks collectHandler to load the collected list again by sending it message 1.
 */
final class CollectListRetryClickListener implements View.OnClickListener {
	
	final FinacialServiceCollectListActivity activity;

	CollectListRetryClickListener(FinacialServiceCollectListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// Sends only the message code; collectHandler does the work on its own thread.
		activity.collectHandler.sendEmptyMessage(1);
	}

}
