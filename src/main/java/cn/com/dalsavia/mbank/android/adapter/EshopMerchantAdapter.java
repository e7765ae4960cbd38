/*
 * Binds a list of DetailBean merchants to list rows, reusing each row's EshopMerchantViewHolder
 * and loading each logo through ImageLoader with an ImageLoadCallback. getItems, addItems,
 * removeItem and clear all act directly on the list passed in. None of them calls
 * notifyDataSetChanged, so callers must. Every inflated logo view is kept in loadedImages for
 * recycleImages, and the static collectMode flag switches each row's right icon between delete and
 * arrow.
 */
package cn.com.dalsavia.mbank.android.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.activity.eshop.EshopMerchantListActivity;
import cn.com.dalsavia.mbank.android.bean.DetailBean;
import cn.com.dalsavia.mbank.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public final class EshopMerchantAdapter extends BaseAdapter {
	//商户明细列表adapter
	public static Boolean collectMode = false;
	private EshopMerchantListActivity activity;
	private LayoutInflater inflater;
	private List items;
	/**
	 * Overwritten on each getView call with the row being bound; it holds nothing that later calls
	 * rely on.
	 */
	private DetailBean currentItem;
	private ImageLoader imageLoader;
	List loadedImages;

	public EshopMerchantAdapter(Context context, EshopMerchantListActivity activity, List data) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Kept by reference, so changes the caller makes to the list appear here too.
		this.items = data;
		this.imageLoader = ImageLoader.getInstance();
		loadedImages = new ArrayList();
		this.activity = activity;
	}

	public List getItems() {
		return this.items;
	}

	public void removeItem(int index) {
		items.remove(index);
	}

	public void addItems(List data) {
		items.addAll(data);
	}

	public void clear() {
		items.clear();
	}
	
	/**
	 * Acts only while the activity is finishing: each tracked logo that has a background loses it
	 * and the bitmap is recycled. Any exception is logged and ends the loop.
	 */
	public void recycleImages() {
		if (loadedImages == null || loadedImages.size() <= 0) {
			return;
		}
		try {
			for (int i=0; i<loadedImages.size(); i++) {
				BitmapDrawable bd = (BitmapDrawable) ((ImageView)loadedImages.get(i)).getBackground();
				if(this.activity.isFinishing() && bd != null) {
					((ImageView)loadedImages.get(i)).setBackgroundResource(0);
					bd.setCallback(null);
					bd.getBitmap().recycle();
				}
			}
			System.gc();
		}catch(Exception e) {
			e.printStackTrace();
		}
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
		EshopMerchantViewHolder holder;
		if (convertView == null) {
			holder = new EshopMerchantViewHolder(this);
			convertView = this.inflater.inflate(R.layout.eshop_merchant_list_item, null);
			holder.logo = (ImageView) convertView.findViewById(R.id.item_merLogo);
			holder.name = (TextView) convertView.findViewById(R.id.item_merName);
			holder.cardType = (TextView) convertView.findViewById(R.id.item_merCardType);
			holder.discount = (TextView) convertView.findViewById(R.id.item_merDiscount);
			holder.distance = (TextView) convertView.findViewById(R.id.item_distance);
			holder.arrow = (ImageView) convertView.findViewById(R.id.item_arrow);
			convertView.setTag(holder);
			// Only newly inflated rows are tracked, one logo view per row.
			loadedImages.add(holder.logo);
		} else {
			holder = (EshopMerchantViewHolder) convertView.getTag();
		}

		// Every text field is set on each bind, because a reused holder still shows the previous
		// row's values.
		this.currentItem = (DetailBean) items.get(position);

		//商户名称
		holder.name.setText(this.currentItem.getTypeName());
		//卡类型
		holder.cardType.setText(this.currentItem.getPath());
		//折扣描述
		holder.discount.setText(this.currentItem.getContent());
		//距离
		holder.distance.setText(this.currentItem.getDetail());
		//图标
		this.imageLoader.loadImage(this.currentItem.getSubtitle(), holder.logo, new ImageLoadCallback(this));
		// Shows the delete icon in collect mode and the arrow otherwise. It is set on every bind
		// so reused rows follow the current mode.
		holder.arrow.setImageResource(collectMode?R.drawable.merchant_collect_del:R.drawable.bsb_arrow_left);
		return convertView;
	}
}
