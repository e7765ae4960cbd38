/*
 * List adapter that shows the names of the charge types held in
 * ChargeStandardMenu2Activity.items2. Row views are recycled through a ChargeStandardItemHolder
 * kept in each view's tag.
 */
package cn.com.dalsavia.mbank.activity.charge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.bean.ChargeType;

final class ChargeStandardMenu2Adapter extends BaseAdapter
{
	final ChargeStandardMenu2Activity activity;
	private LayoutInflater inflater;

	ChargeStandardMenu2Adapter(ChargeStandardMenu2Activity parent)
	{
		this.activity = parent;
	}

	/**
	 * The count is read from the activity's current list, so a list replaced by the load thread
	 * shows up after notifyDataSetChanged.
	 */
	public int getCount()
	{
		return this.activity.items2.size();
	}

	/**
	 * Returns null; the row click listener reads items2 by position instead of calling this
	 * method.
	 */
	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0L;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The inflater is rebuilt from the activity's context on each call.
		this.inflater = LayoutInflater.from(this.activity.activity);
		ChargeStandardItemHolder holder;
		// A new row is inflated only when no recycled view is offered; its holder is stored in the
		// tag so later calls can reuse it.
		if (convertView == null)
		{
			holder = new ChargeStandardItemHolder(this);

			convertView = this.inflater.inflate(R.layout.bsb_charge_standard_item_view, null);

			holder.textView = ((TextView) convertView.findViewById(R.id.content_view));

			convertView.setTag(holder);
		}
		else
		{
			holder = (ChargeStandardItemHolder) convertView.getTag();
		}
		int length = this.activity.items2.size();
		// With an empty list the count is zero, so this placeholder text shows only if a row is
		// asked for anyway.
		if (length <= 0)
		{
			holder.textView.setText("                            暂无!");
		}
		else if (position >= length)
		{
			// A position past the end leaves the row's previous text in place.
			String tips = this.activity.logTag;
			tips = this.activity.titleText3 + ",position:" + position + ",length:" + length;
		}
		else
		{
			// Positions in range show the type's name.
			ChargeType type = (ChargeType) this.activity.items2.get(position);
			holder.textView.setText(type.getName());
		}
		return convertView;
	}
}
