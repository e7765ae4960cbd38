/*
 * Feeds a grid of MenuItemBean menu entries to an adapter view, one inflated cell per entry
 * holding an icon and a label. getView reuses cells through MainGridViewHolder tags, shortens each
 * label, colours it by the stored skin id, and asks MainActivity to apply the icon drawable found
 * from the bean's image file name. Each bound label is also added to the activity's
 * toolbarTextViews list.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.skin.SharedPrefsUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class MainGridViewAdapter extends BaseAdapter{

	MainActivity activity;

	private String tag = "MainGridViewAdapter";

	private List items = new ArrayList();

	private LayoutInflater inflater;

	/**
	 * 
	 * 创建一个新的实例 MainGridViewAdapter.
	 * 
	 * @param activity
	 * @param items
	 */
	public MainGridViewAdapter(MainActivity activity, List items){

		// The list must hold at least one element, because the constructor reads its first
		// MenuItemBean; an empty list throws IndexOutOfBoundsException.
		this.items = items;
		this.activity = activity;
		this.inflater = LayoutInflater.from(this.activity);
		String message = "适配器的数据" + ((MenuItemBean)items.get(0)).getName();
	}

	@Override
	public int getCount(){

		return items.size();
	}

	@Override
	public Object getItem(int position){

		return items.get(position);
	}

	@Override
	public long getItemId(int position){

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){

		MainGridViewHolder holder = null;
		// A null convertView means there is no recycled cell, so a new one is inflated and its
		// holder stored as the view tag. Otherwise the tag saved at inflation is reused, which
		// avoids repeating the findViewById lookups.
		if (convertView == null){

			holder = new MainGridViewHolder(this);
			convertView = this.inflater.inflate(R.layout.bsb_gridview_item, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.gridview_item_image);
			holder.text = (TextView)convertView.findViewById(R.id.gridview_item_text);
			convertView.setTag(holder);
		}else{
			holder = (MainGridViewHolder)convertView.getTag();
		}

		
			if(getCount()>0){
			
				MenuItemBean bean = (MenuItemBean)items.get(position);
				String logTag = tag;
				String message = "适配器中的名字==="+bean.getName();
				String string=bean.getName();
			
					// Labels longer than five characters keep only their first five, so a
					// seven-character name shows characters 0 to 4.
					if (string.length()>5){
						holder.text.setText(string.substring(0, 5));
					}else{
						holder.text.setText(string);
					}

			
				
			this.activity.toolbarTextViews.add(holder.text);
			// The skin id comes from shared preferences, with the default used when none is
			// stored; only 2103 gives white text, and any other value gives black.
			String skinId = SharedPrefsUtil.getString3(activity, "skin_id", "10086");
			if(skinId.equals("2103")){
				holder.text.setTextColor(activity.getResources().getColor(R.color.white));
			}else
				holder.text.setTextColor(activity.getResources().getColor(R.color.black));
			
			int id=resolveDrawableId(bean.getImageName());
			// strip the file extension to get the drawable resource name
			String imageName = bean.getImageName();
			// Cuts the name at its first dot, so "card.png" becomes "card"; names without a dot
			// pass through unchanged. getIdentifier returns 0 when no drawable has that name.
			String resourceName = imageName != null && !imageName.trim().equals("") && imageName.indexOf(".") >= 0 ? imageName.substring(0, imageName.indexOf(".")) : imageName;
			activity.applyViewSkin(holder.icon, activity.getResources().getIdentifier(resourceName, "drawable", activity.getPackageName()));
		}
		return convertView;
	}
	


	/**
	 * Maps an image file name to a constant in R.drawable by reflection. A null or blank name, or
	 * any reflection failure, yields the default drawable.
	 */
	private static int resolveDrawableId(String imgName){
		int id = R.drawable.baoshangzhanghu;
		if(imgName ==null || imgName.trim().equals("")){
			return id;
		}else{
			if (imgName.indexOf(".") >= 0)
				imgName = imgName.substring(0, imgName.indexOf("."));
			try{
				Class cls = R.drawable.class;
				// Looks up the R.drawable field with that name. Because the field is static,
				// getInt ignores the object passed to it and returns the field's int id. A missing
				// name falls into the NoSuchFieldException branch, and the default id below is
				// returned.
				Field field = cls.getDeclaredField(imgName);
				return field.getInt(imgName);
			}catch (SecurityException e){
				// fall back to the default drawable
			}catch (NoSuchFieldException e){
			}catch (IllegalArgumentException e){
			}catch (IllegalAccessException e){
			}
		}
		return id;
	}
}
