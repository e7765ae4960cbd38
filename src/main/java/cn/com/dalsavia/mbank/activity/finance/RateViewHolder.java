/*
 * Holds a rate row's two text views, plus the adapter that created it.
 */
package cn.com.dalsavia.mbank.activity.finance;

import android.widget.TextView;

final class RateViewHolder {
	TextView firstText;
	TextView secondText;
	final RateAdapter adapter;
	RateViewHolder(RateAdapter adapter){
		this.adapter = adapter;
	}
}
