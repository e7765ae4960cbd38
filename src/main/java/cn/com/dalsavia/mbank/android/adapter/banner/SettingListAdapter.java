/*
 * Binds settings menu rows from a list of MenuItemBean: each row shows an icon resolved by
 * drawable name, a label, and a highlight for the selected index. The version row appends the
 * activity's version name. The skin row hands its strip container to SkinRegistry and asks the
 * handler to fill it. Views are cached in SettingViewHolder on the row tag.
 */
package cn.com.dalsavia.mbank.android.adapter.banner;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.skin.SkinRegistry;

import java.util.ArrayList;
import java.util.List;

public final class SettingListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List items = new ArrayList();

	/**
	 * A value of -1 means no row is highlighted. setSelectedIndex only stores the value and does
	 * not refresh the list.
	 */
	private int selectedIndex = -1;
	private Handler handler;
	MainActivity activity;

	public SettingListAdapter(MainActivity activity, LayoutInflater inflater,
			List items, Handler handler) {
		this.inflater = inflater;
		this.items = items;
		this.activity = activity;
		this.handler = handler;
	}

	public void setSelectedIndex(int ind) {
		selectedIndex = ind;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the MenuItemBean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SettingViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new SettingViewHolder(this);
			convertView = inflater.inflate(R.layout.bsb_setting_list_item, null);
			viewHolder.iconView = (ImageView) convertView
					.findViewById(R.id.imgView);
			viewHolder.labelView = (TextView) convertView
					.findViewById(R.id.txtView);
			viewHolder.layout = (RelativeLayout) convertView
					.findViewById(R.id.setting_listBg_selector);
			viewHolder.skinList = (LinearLayout) convertView
					.findViewById(R.id.skinList);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SettingViewHolder) convertView.getTag();
		}
		if (position != items.size()) {
			MenuItemBean item = (MenuItemBean) items.get(position);
			String menuSmallIcon = item.getImageName();
			ImageView img = viewHolder.iconView;
			// Cuts at the first dot, so "icon_set.png" becomes "icon_set". A name with no dot is
			// kept whole.
			if (menuSmallIcon != null && !menuSmallIcon.trim().equals("") && menuSmallIcon.indexOf(".") >= 0) {
				menuSmallIcon = menuSmallIcon.substring(0,
						menuSmallIcon.indexOf("."));
			}
			// getIdentifier gives 0 when no drawable has that name, and setBackgroundResource(0)
			// then clears the icon background.
			int menuIcon = activity.getResources().getIdentifier(menuSmallIcon,
					"drawable", activity.getPackageName());
			img.setBackgroundResource(menuIcon);
			viewHolder.labelView.setText(item.getName());
			// A label containing 版本 gets a tab, then "V" and the version name appended after it.
			if (item.getName().contains("版本")) {
				viewHolder.labelView.setText(item.getName() + "\t"
						+ "V" + activity.getVersionName());
			}
			// The skin row holds the skin strip: home fills its container (MainHandler 10088),
			// once for each row view.
			if (item.getName().contains("皮肤") && SkinRegistry.container != viewHolder.skinList) {
				SkinRegistry.container = viewHolder.skinList;
				handler.sendEmptyMessage(10088);
			}
		}
		// Every bind sets the background one way or the other, so a recycled row cannot keep a
		// stale highlight.
		if (selectedIndex == position) {
			viewHolder.layout
					.setBackgroundResource(R.color.white);
		} else {
			viewHolder.layout.setBackgroundResource(R.color.bsb_transparence);
		}
		// The row's own background is reset on each bind, apart from the inner layout's highlight.
		convertView.setBackgroundResource(R.drawable.setting_left_item_bg_two);
		return convertView;
	}

}
