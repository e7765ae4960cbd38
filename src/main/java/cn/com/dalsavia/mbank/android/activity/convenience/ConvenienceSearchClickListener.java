package cn.com.dalsavia.mbank.android.activity.convenience;

import android.view.View;

/**
 * Dials the store's number, which phoneView shows after its " 电话：" label.
 */
final class ConvenienceSearchClickListener implements View.OnClickListener {

	final FinancialConvenienceService service;

	ConvenienceSearchClickListener(FinancialConvenienceService service) {
		this.service = service;
	}

	@Override
	public final void onClick(View v) {
		service.dial(service.serviceInfo.getVersion());
	}

}
