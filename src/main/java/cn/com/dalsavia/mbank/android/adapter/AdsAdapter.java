/*
 * Feeds a looping ad strip: getCount reports Integer.MAX_VALUE and getView maps each position onto
 * the image URL array by modulo, so the strip appears endless. Each row is loaded through the
 * shared ImageLoader and gets an AdClickListener, which reads merchantIds and activity back from
 * this adapter. Every newly inflated ImageView is also kept in loadedViews so that recycleImages
 * can free their bitmaps when the activity finishes.
 */
package cn.com.dalsavia.mbank.android.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.activity.eshop.EShopMerchantActivity;
import cn.com.dalsavia.mbank.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public final class AdsAdapter extends BaseAdapter {
	private Context context;
	
	//广告图片url
	String[] imageUrls;
	
	String[] merchantIds;
	//图片加载器
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	/**
	 * Gets one entry per inflated row view; reused views are not added again.
	 */
	List loadedViews;
	EShopMerchantActivity activity;
	//是否禁用广告图片及点击
	boolean disabled = false;
	
	public AdsAdapter(Context context, EShopMerchantActivity activity, String[] imageUrls, String[] merchants) {
		this.activity = activity;
		this.context = context;
		this.imageUrls = imageUrls;
		this.merchantIds = merchants;
		this.imageLoader = ImageLoader.getInstance();
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadedViews = new ArrayList();
	}
	
	/**
	 * Frees bitmaps only while the activity is finishing: each tracked view that has a background
	 * loses it and the bitmap is recycled. Any exception, such as a background that is not a
	 * BitmapDrawable, is logged and ends the loop.
	 */
	public void recycleImages() {
		if (loadedViews == null || loadedViews.size() <= 0) {
			return;
		}
		try {
			for (int i=0; i<loadedViews.size(); i++) {
				BitmapDrawable bd = (BitmapDrawable) ((ImageView)loadedViews.get(i)).getBackground();
				if(this.activity.isFinishing() && bd != null) {
					((ImageView)loadedViews.get(i)).setBackgroundResource(0);
					bd.setCallback(null);
					bd.getBitmap().recycle();
				}
			}
			System.gc();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * When true, getView shows the default picture with no click handler instead of loading ads.
	 */
	public void setUseDefaultImage(boolean status) {
		this.disabled = status;
	}

	@Override
	public int getCount() {
		//取数量为整型的最大值，实现无限循环
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		AdViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new AdViewHolder(this);
			view = this.inflater.inflate(R.layout.merchant_flowview_ads_item, null);
			holder.image = (ImageView) view.findViewById(R.id.imgViewAd);
			loadedViews.add(holder.image);
			view.setTag(holder);
		} else {
			holder = (AdViewHolder) view.getTag();
		}
		
		// The default image is used when ads are disabled or no merchant ids were given. Otherwise
		// imageUrls must be non-empty, since position % 0 throws.
		if(disabled || merchantIds == null) {
			holder.image.setImageResource(R.drawable.merchant_ads_viewflow_default_bg);
			holder.image.setOnClickListener(null);
		}else {
			// With 3 URLs, position 7 shows imageUrls[7 % 3], which is imageUrls[1].
			this.imageLoader.displayImage(this.imageUrls[position % imageUrls.length], holder.image, R.drawable.merchant_ads_viewflow_default_bg);
			// A new listener is set on each bind, because a reused view now stands for a different
			// position.
			holder.image.setOnClickListener(new AdClickListener(this, position));
		}
		return view;
	}
}
