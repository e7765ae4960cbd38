/*
 * Shows BankCardBean items as notice rows, reusing the bank notice item layout: the bean's status
 * fills the date view and its name fills the title view. The list passed in is kept and changed
 * directly by clear and addItems, without notifying observers.
 */
package cn.com.dalsavia.mbank.android.adapter.collect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.BankCardBean;

import java.util.List;

public final class ServiceNoticeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	
	private List items;
	
    /**
     * Overwritten on every getView call, it only carries the item being bound.
     */
    private BankCardBean currentItem;
	
	
	public ServiceNoticeAdapter(Context context,List items){
		this.items=items;
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public void clear() {
		items.clear();
	}
	public void addItems(List items){
		this.items.addAll(items);
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself, unlike getItemId, which returns the position.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceNoticeViewHolder viewHolder;
		if(convertView==null){		
			viewHolder = new ServiceNoticeViewHolder(this);
			convertView = inflater.inflate(R.layout.bsb_mbank_notice_item_view, null);
			viewHolder.dateView=(TextView)convertView.findViewById(R.id.bank_noticeDateListView);
			viewHolder.titleView=(TextView)convertView.findViewById(R.id.bank_noticeTitleListView);
		
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ServiceNoticeViewHolder) convertView.getTag();
		}
		// Rows are recycled through the tag, so both fields are set on every bind to replace the
		// previous item's text.
		currentItem=(BankCardBean)items.get(position);
		viewHolder.dateView.setText(currentItem.getStatus());
		viewHolder.titleView.setText(currentItem.getName());	
		return convertView;
	}
}
