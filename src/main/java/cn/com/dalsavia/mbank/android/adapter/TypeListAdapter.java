/*
 * Lists type names, each with an icon from a parallel list, and highlights the row at
 * selectedPosition with a different background. getView reuses a TypeViewHolder for each row and
 * reads names and icons at the same position, so icons needs at least as many entries as names.
 */
package cn.com.dalsavia.mbank.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;

import java.util.List;

@SuppressWarnings("unchecked")
public final class TypeListAdapter extends BaseAdapter {
	//商户更多对应的类型列表adapter
	private List names;
	private List icons;
	private LayoutInflater inflater;
	/**
	 * -1 means nothing is selected, since no row has that position.
	 */
	private int selectedPosition = -1;

	public TypeListAdapter(Context context, List names, List icons) {
		this.names = names;
		this.icons = icons;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The new highlight appears only when rows are rebound, for example after
	 * notifyDataSetChanged.
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TypeViewHolder holder;
		View view = convertView;
		if (view == null) {
			view = inflater.inflate(R.layout.eshop_more_type_list_item, null);
			holder = new TypeViewHolder();
			holder.label = (TextView) view.findViewById(R.id.eshop_more_type_item_textview);
			holder.icon = (ImageView) view.findViewById(R.id.eshop_more_type_item_imageview);
			holder.layout = (LinearLayout) view.findViewById(R.id.eshop_type_item_layout);
			view.setTag(holder);
		} else {
			holder = (TypeViewHolder) view.getTag();
		}

		if (selectedPosition == position) {
			holder.label.setTextColor(Color.BLUE);
			holder.layout.setBackgroundResource(R.drawable.merchant_more_src_bg);
		} else {
			holder.label.setTextColor(Color.WHITE);
			holder.layout.setBackgroundResource(R.drawable.eshop_merchant_more_up);
		}

		holder.label.setText((CharSequence) names.get(position));
		// This runs after the selection branch, so every label ends up black and only the
		// background marks the selected row.
		holder.label.setTextColor(Color.BLACK);
		// Each icons entry must be an Integer drawable resource id, and it is applied as the
		// background rather than the image.
		holder.icon.setBackgroundResource((Integer) icons.get(position));
		return view;
	}
}
