/*
 * Lists subtype names as plain text rows, reusing a SubtypeViewHolder for each row view. items is
 * the caller's list, and every entry must be a CharSequence.
 */
package cn.com.dalsavia.mbank.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;

import java.util.List;

@SuppressWarnings("unchecked")
public final class SubtypeAdapter extends BaseAdapter {
	//商户更多对应的子类型列表adapter
	private Context context;
	private List items;
	private LayoutInflater inflater;
	public int position;

	public SubtypeAdapter(Context context, List names) {
		this.context = context;
		items = names;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		position = 0;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubtypeViewHolder holder;
		View view = convertView;
		if (view == null) {
			view = this.inflater.inflate(R.layout.eshop_more_subtype_list_item, null);
			holder = new SubtypeViewHolder();
			holder.label = ((TextView) view.findViewById(R.id.eshop_more_type_item_textview));
			view.setTag(holder);
		} else {
			holder = (SubtypeViewHolder) view.getTag();
		}
		// The cast needs each entry to be a CharSequence such as a String; anything else throws
		// ClassCastException.
		holder.label.setText((CharSequence) this.items.get(position));
		// The color is set on every bind, so a reused view never keeps a color set elsewhere.
		holder.label.setTextColor(Color.BLACK);

		return view;
	}
}
