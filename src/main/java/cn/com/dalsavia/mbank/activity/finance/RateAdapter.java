/*
 * Feeds rows of the rate list view from the activity's typeList and rateList. The two lists are
 * paired by index, and each pair fills the two text views of one row.
 */
package cn.com.dalsavia.mbank.activity.finance;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;

final class RateAdapter extends BaseAdapter {
	private Context			context	;
	private LayoutInflater	inflater;
	final FinanceSaveRateActivity activity;
	private RateAdapter(FinanceSaveRateActivity activity,Context context) { 
		this.activity = activity;
		this.context = context;
	}

	RateAdapter(FinanceSaveRateActivity activity,Context context,byte marker) {
		this(activity, context);
	}
    
	@Override
	public final int getCount() {
		int rateSize  = activity.rateList.size();
		// The count never drops to zero. With an empty rateList one row is still drawn, and
		// getView fills it with the no-data text when typeList is also empty.
		return rateSize > 0? rateSize:1;
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is re-created from the stored context on every call.
		inflater = LayoutInflater.from(context);
		RateViewHolder holder = null;
		if (null == convertView) {
			holder = new RateViewHolder(this);
			convertView = inflater.inflate(R.layout.finance_list_view_item,null);
			holder.firstText = (TextView) convertView.findViewById(R.id.item1);
			holder.secondText = (TextView) convertView.findViewById(R.id.item2);
			convertView.setTag(holder);
		} else {
			holder = (RateViewHolder) convertView.getTag();
		}
		
		int typeSize = activity.typeList.size();
		if (typeSize <= 0) {
			holder.firstText.setText("                            暂无!");
		} else {
			// This case arises when rateList is longer than typeList. Only an unused string is
			// built, so the row keeps whatever texts its view already had.
			if (position >= typeSize) {
				String content = activity.className;
				content = "获取利率的长度越界,position:"+position+",length:"+typeSize;
			} else {
				holder.firstText.setText((CharSequence) activity.typeList.get(position));
				holder.secondText.setText((CharSequence) activity.rateList.get(position));

			}
		}
		return convertView;
	}
}
