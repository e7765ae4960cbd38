/*
 * Binds NoticeResultBean items into rows of the bank notice layout, showing each notice's date and
 * title. The caller's list is held directly, so clear and addItems change it in place, and the
 * caller must notify the adapter afterwards.
 */
package cn.com.dalsavia.mbank.android.adapter.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.bean.NoticeResultBean;

import java.util.List;

/**银行公告列表ADAPTER
 */
public final class NoticeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	
	//数据项
	private List items;
	
    /**
     * Reassigned on each getView call for the row being bound.
     */
    private NoticeResultBean currentNotice;
	
	
	public NoticeListAdapter(Context context,List items){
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
		// Positions outside the list throw IndexOutOfBoundsException from the list.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeViewHolder viewHolder;
		if(convertView==null){		
			viewHolder = new NoticeViewHolder(this);
			convertView = inflater.inflate(R.layout.bsb_mbank_notice_item_view, null);
			viewHolder.dateView=(TextView)convertView.findViewById(R.id.bank_noticeDateListView);
			viewHolder.titleView=(TextView)convertView.findViewById(R.id.bank_noticeTitleListView);
		
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (NoticeViewHolder) convertView.getTag();
		}
		// The cast assumes every item is a NoticeResultBean, and any other type throws
		// ClassCastException.
		currentNotice=(NoticeResultBean)items.get(position);
		viewHolder.dateView.setText(currentNotice.getDate());
		viewHolder.titleView.setText(currentNotice.getTitle());	
		return convertView;
	}
}
