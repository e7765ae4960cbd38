/*
 * Holds the label, icon and background layout of one type row so TypeListAdapter can restyle a
 * reused row.
 */
package cn.com.dalsavia.mbank.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class TypeViewHolder {
	//商户更多对应的类型列表ViewHolder
	public TextView label;
	public ImageView icon;
	public LinearLayout layout;
}
