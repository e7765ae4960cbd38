/*
 * Lists daily records held in a List of Maps, one row per map, showing each map's SumDate and
 * LastDayIncome values in the bsbmoney_detail_item layout. The list is held by reference, so
 * changes the owning activity makes appear after notifyDataSetChanged.
 */
package cn.com.dalsavia.mbank.android.activity.bsbmoney;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;

import java.util.List;
import java.util.Map;

public final class DetailAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * This is the same object the activity passed in, not a copy, so clearItems empties it for
	 * both.
	 */
	private List items;

	public DetailAdapter(Context context, List items) {
		super();
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	public final void clearItems() {
		items.clear();
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Rows have no stable id, so the position serves as the id.
		return position;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public final View getView(int position, View convertView, ViewGroup parent) {
		DetailViewHolder holder = null;
		// A new row inflates the layout once and caches its two TextViews in a DetailViewHolder
		// stored as the tag. A recycled row reuses that tag and skips findViewById.
		if (convertView == null) {
			holder = new DetailViewHolder(this);
			convertView = inflater.inflate(R.layout.bsbmoney_detail_item, null);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_money_detail_SumDate);
			holder.incomeText = (TextView) convertView.findViewById(R.id.tv_money_detail_LastDayIncome);
			convertView.setTag(holder);
		} else {
			holder = (DetailViewHolder) convertView.getTag();
		}
		Map item = (Map) items.get(position);
		// The map values must be CharSequence or null; a missing key yields null.
		holder.dateText.setText((CharSequence) item.get("SumDate"));
		holder.incomeText.setText((CharSequence) item.get("LastDayIncome"));
		return convertView;
	}
}
