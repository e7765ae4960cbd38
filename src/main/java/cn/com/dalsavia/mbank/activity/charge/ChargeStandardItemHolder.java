/*
 * View holder for one row of ChargeStandardMenu2Adapter; it caches the row's TextView so recycled
 * rows skip findViewById.
 */
package cn.com.dalsavia.mbank.activity.charge;

import android.widget.TextView;

final class ChargeStandardItemHolder
{
	public TextView textView;
	final ChargeStandardMenu2Adapter adapter;

	ChargeStandardItemHolder(ChargeStandardMenu2Adapter parent)
	{
		this.adapter = parent;
	}
}
