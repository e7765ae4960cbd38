/*
 * Forwards a click on the title bar's right text to the details screen's query(), which checks the
 * dates before loading.
 */
package cn.com.dalsavia.mbank.android.activity.bsbmoney;

import android.view.View;

final class QueryClickListener implements View.OnClickListener {
	final BsbMoneyAccountDetailsActivity activity;

	QueryClickListener(BsbMoneyAccountDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View arg0) {
		activity.query();
	}
}
