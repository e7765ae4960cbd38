/*
 * List adapter that shows each ChildOnlineRequest.cardNames entry as one row label. Rows are
 * inflated once and reused through a GroupViewHolder kept in the view's tag. getItem and getItemId
 * both return the position itself, so clicks are told apart by position alone.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;

final class GroupAdapter extends BaseAdapter {

	final ChildOnlineRequest activity;

	GroupAdapter(ChildOnlineRequest activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final int getCount() {
		return activity.cardNames.length;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;
		// A new row is inflated and its holder stored in the tag only when there is no recycled
		// view; a recycled view's tag already holds its holder.
		if (convertView == null) {
			holder = new GroupViewHolder(this);
			// With a null root, the row's own layout parameters from the XML are not applied by
			// the inflater.
			convertView = LayoutInflater.from(activity.requestActivity).inflate(
					R.layout.bsb_online_request_group, null);
			holder.label = (TextView) convertView
					.findViewById(R.id.online_request_group_text);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		// position runs from 0 to cardNames.length - 1, because getCount returns that length.
		holder.label.setText(activity.cardNames[position]);
		return convertView;
	}

}
