/*
 * Holds the text view of one charge list row so that a recycled row can reuse it without another
 * lookup.
 */
package cn.com.dalsavia.mbank.activity.charge;

import android.widget.TextView;

final class ChargeItemHolder {

	 ChargeItemHolder(ChargeStandardAdapter chargeIAdapter) {
		super();
		adapter = chargeIAdapter;
	}

	public TextView contentView;
	final ChargeStandardAdapter adapter;

}
