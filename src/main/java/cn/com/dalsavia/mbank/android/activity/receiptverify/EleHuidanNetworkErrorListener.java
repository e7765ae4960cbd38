/*
 * OK button for the unstable-network dialog in EleHuidanHandler; it finishes the receipt screen
 * with the same slide transition as the error dialog.
 */
package cn.com.dalsavia.mbank.android.activity.receiptverify;

import android.content.DialogInterface;

final class EleHuidanNetworkErrorListener implements DialogInterface.OnClickListener
{
	final EleHuidanHandler handler;

	EleHuidanNetworkErrorListener(EleHuidanHandler handler)
	{
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		handler.activity.finish();
		handler.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
