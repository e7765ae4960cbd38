/*
 * Holds the text view of one subtype row for reuse by SubtypeAdapter.
 */
package cn.com.dalsavia.mbank.android.adapter;

import android.widget.TextView;

public final class SubtypeViewHolder {
	//商户更多对应的子类型列表ViewHolder
	public TextView label;
}
