/*
 * Click listener for the refresh button in ChargeStandardView's title bar. It shows the loading
 * indicator and starts a new LoadChargeMenuThread for the screen.
 */
package cn.com.dalsavia.mbank.activity.charge;

import android.view.View;

final class ChargeStandardRefreshListener implements View.OnClickListener
{
	final ChargeStandardView view;

	ChargeStandardRefreshListener(ChargeStandardView parent)
	{
		this.view = parent;
	}

	@Override
	public final void onClick(View view)
	{
		this.view.showDefaultLoading();
		new LoadChargeMenuThread(this.view).start();
	}
}
