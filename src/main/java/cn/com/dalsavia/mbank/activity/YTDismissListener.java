/*
 * Dialog button listener that only dismisses the clicked dialog; it stores its owning YTActivity.
 */
package cn.com.dalsavia.mbank.activity;

import android.content.DialogInterface;

final class YTDismissListener implements DialogInterface.OnClickListener
{
	final YTActivity activity;

	YTDismissListener(YTActivity parent)
	{
		this.activity = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
