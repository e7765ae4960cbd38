package cn.com.dalsavia.mbank.android.activity.convenience;

import android.view.View;

/**
 * Searches using whatever is in phoneView at the moment of the click.
 */
final class ConvenienceSearchClickListener implements View.OnClickListener {

	final FinancialConvenienceService service;

	ConvenienceSearchClickListener(FinancialConvenienceService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		service.dial(service.phoneView
				.getText().toString());
	}

}
