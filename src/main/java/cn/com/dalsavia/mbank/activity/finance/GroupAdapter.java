/*
 * Supplies one list row per entry of the activity's menuItems array. Row views are reused through
 * a GroupViewHolder kept as each view's tag.
 */
package cn.com.dalsavia.mbank.activity.finance;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;

final class GroupAdapter extends BaseAdapter {
	final MoneyAssistantActivity activity;

	private GroupAdapter(MoneyAssistantActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte argument is never read; it only selects this package-visible constructor.
	 */
	GroupAdapter(MoneyAssistantActivity activity, byte marker) {
		this(activity);
	}

	@Override
	public final int getCount() {
		String content = activity.className;
		content = "列表的大小" + activity.menuItems.length;
		return activity.menuItems.length;
	}

	/**
	 * Returns the position itself, not the menu text.
	 */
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
		LayoutInflater inflater = LayoutInflater.from(activity.activity);
		GroupViewHolder view = null;
		// A new row is inflated and its title view looked up once. A recycled row gets its holder
		// back from the tag, which skips findViewById.
		if (null == convertView) {
			view = new GroupViewHolder();
			convertView = inflater.inflate(R.layout.bsb_online_request_group,
					null);
			view.titleText = (TextView) convertView
					.findViewById(R.id.online_request_group_text);
			convertView.setTag(view);
		} else {
			view = (GroupViewHolder) convertView.getTag();
		}
		view.titleText.setText(activity.menuItems[position]);
		return convertView;
	}
}
