package cn.com.dalsavia.mbank.activity.node;

import android.view.View;

final class CloseDetailListener implements android.view.View.OnClickListener {
    CloseDetailListener(BankSiteYuyueDetailActivity activity) {
		this.activity = activity;
	}

	final BankSiteYuyueDetailActivity activity;

	public void onClick(View _view) {
		// Result code 12 tells the caller the detail was closed. The transition is disabled on
		// activity after finishing.
		activity.setResult(12);
		activity.finish();
		activity.activity.overridePendingTransition(0, 0);
	}

}
