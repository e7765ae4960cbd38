/*
 * Forwards a tap on a list row to the activity by passing the row position to openRateScreen.
 */
package cn.com.dalsavia.mbank.activity.finance;

import android.view.View;
import android.widget.AdapterView;

final class MoneyAssistantItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * parentActivity
	 */
	final MoneyAssistantActivity	activity;

	MoneyAssistantItemClickListener(MoneyAssistantActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view,
			int position,
			long id
	) {
		// Only the position is passed on; the view and id arguments are ignored.
		activity.openRateScreen(position);
	}
}
