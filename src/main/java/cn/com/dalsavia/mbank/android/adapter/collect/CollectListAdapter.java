/*
 * Lists collected financial service items (ProductBean), each with a logo fetched through the
 * shared ImageLoader and a trailing arrow or delete icon. The item list is the caller's own List,
 * changed in place by clear, removeAt and addItems. None of these calls notifyDataSetChanged, so
 * the caller must do that for the view to refresh. A static deleteMode flag switches the icon for
 * every instance at once.
 */
package cn.com.dalsavia.mbank.android.adapter.collect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.activity.convenience.FinacialServiceCollectListActivity;
import cn.com.dalsavia.mbank.android.bean.ProductBean;
import cn.com.dalsavia.mbank.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class CollectListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private FinacialServiceCollectListActivity activity;
	//数据项
	private List items;
	/**
	 * Static, so it is shared by every adapter instance, and rows change only when they are next
	 * bound.
	 */
	public static Boolean deleteMode = false;
	private ImageLoader imageLoader;
	/**
	 * Each newly inflated logo view is appended here, so the list grows with the number of
	 * inflated rows, not with the number of items.
	 */
	List loadedImages;
	private ProductBean currentItem;
	
	public CollectListAdapter(Context context,FinacialServiceCollectListActivity activity, List items){
		inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items=items;
		imageLoader = ImageLoader.getInstance();
		loadedImages = new ArrayList();
		this.activity = activity;
	}
	public void clear() {
		items.clear();
	}
	public void removeAt(int index) {
		// An index outside the list throws IndexOutOfBoundsException.
		items.remove(index);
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
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//获取当前数据项
		CollectViewHolder viewHolder;
		if(convertView==null) {
			viewHolder = new CollectViewHolder(this);
			convertView = inflater.inflate(R.layout.financial_collect_list_item, null);
			viewHolder.logoView = (ImageView)convertView.findViewById(R.id.item_finaLogo);
			viewHolder.nameView = (TextView)convertView.findViewById(R.id.item_finaName);
			viewHolder.timeView = (TextView)convertView.findViewById(R.id.item_businessTime);
			viewHolder.addressView = (TextView)convertView.findViewById(R.id.item_address);
			viewHolder.distanceView = (TextView)convertView.findViewById(R.id.item_finaDistance);
			viewHolder.arrowView = (ImageView)convertView.findViewById(R.id.item_arrow);
			convertView.setTag(viewHolder);
			
			loadedImages.add(viewHolder.logoView);
		}else{
			viewHolder = (CollectViewHolder) convertView.getTag();
		}
		// The bean fields fill the views as they stand: description goes into the time view, logo
		// into the address view, language into the distance view, and remark is used as the image
		// address.
		currentItem=(ProductBean)items.get(position);
		viewHolder.nameView.setText(currentItem.getName());
		viewHolder.timeView.setText(currentItem.getDescription());
		viewHolder.addressView.setText(currentItem.getLogo());
		viewHolder.distanceView.setText(currentItem.getLanguage());
		imageLoader.loadImage(currentItem.getRemark(), viewHolder.logoView, new CollectImageCallback(this));
		
		if(deleteMode){
			//删除模式
			viewHolder.arrowView.setImageResource(R.drawable.merchant_collect_del);	
		}else{
			viewHolder.arrowView.setImageResource(R.drawable.bsb_arrow_left);	
		}
		return convertView;
	}
	
	
}
