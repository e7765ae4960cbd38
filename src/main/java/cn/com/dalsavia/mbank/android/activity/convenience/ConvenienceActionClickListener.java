/*
 * Forwards every click on the view it is set on to service.toggleCollect; the clicked view itself
 * is not used.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.view.View;

final class ConvenienceActionClickListener implements View.OnClickListener {

	final FinancialConvenienceService service;

	ConvenienceActionClickListener(FinancialConvenienceService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		service.toggleCollect();
	}

}
