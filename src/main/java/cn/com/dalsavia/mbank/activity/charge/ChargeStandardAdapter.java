/*
 * Turns the charge-type list held by ChargeStandardView into list rows, each a single text view.
 * The row count and row text come straight from that view's items list, which LoadChargeMenuThread
 * fills, so the list must be set before the widget asks for rows. Each row view is inflated once,
 * and its holder is stored as the view's tag so a recycled row can be refilled.
 */
package cn.com.dalsavia.mbank.activity.charge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.bean.ChargeType;

final class ChargeStandardAdapter extends BaseAdapter {

	private ChargeStandardAdapter(ChargeStandardView chargestandardview) {
		super();
		chargeView = chargestandardview;
	}

	/**
	 * The byte argument is ignored; this package-visible constructor only forwards to the private
	 * one.
	 */
	ChargeStandardAdapter(ChargeStandardView chargeStandardView, byte unused) {
		this(chargeStandardView);
	}
	
	private LayoutInflater inflater;
	final ChargeStandardView chargeView;

	@Override
	public final int getCount() {
		return chargeView.items.size();
	}

	@Override
	public final Object getItem(int i) {
		return null;
	}

	@Override
	public final long getItemId(int i) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup viewgroup) {
		inflater = LayoutInflater.from(chargeView.activity);
		
		View view;
        ChargeItemHolder chargeitemholder;
        
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder is tagged onto it; otherwise the holder is read back from the tag.
        view = convertView;
        if (view == null)
        {
            chargeitemholder = new ChargeItemHolder(this);
            view = inflater.inflate(R.layout.bsb_charge_standard_item_view, null);
            chargeitemholder.contentView = (TextView)view.findViewById(R.id.content_view);
            view.setTag(chargeitemholder);
        } else
        {
        	chargeitemholder = (ChargeItemHolder)view.getTag();
        }
        int size = chargeView.items.size();
        // With an empty list the row shows a fixed placeholder message instead of a type name.
        if (size <= 0)
        {
            chargeitemholder.contentView.setText(" \u6682\u65e0\u76f8\u5173\u6570\u636e!");
        } else
        {
            // A position past the list end leaves the row text as it was, which on a recycled row
            // is the text of its earlier item.
            if (position >= size)
            {
                String tag = chargeView.logTag;
                (new StringBuilder(String.valueOf(chargeView.titleText4))).append(",position:").append(position).append(",length:").append(size).toString();
            } else
            {
                // Each element is cast to ChargeType, so any other element type raises
                // ClassCastException here.
                ChargeType chargeType = (ChargeType)chargeView.items.get(position);
                chargeitemholder.contentView.setText(chargeType.getName());
            }
        }
		
		return view;
	}

}
