/*
 * Turns a flat list of menu beans into rows for the quick-menu hide settings. isSelected decides
 * the row style: a top-level row shows an icon, name, detail and checkbox, and a child row shows
 * an icon, name and checkbox. Both checkboxes reflect isHidden. Loaded beans also get an arrow
 * that points up when expanded. Clicks go to GroupSelectListener, ChildSelectListener and
 * GroupExpandListener, which edit AppData.menuItemList by row position. Ids found in
 * AppData.queueJsonArray lock their rows against toggling.
 */
package cn.com.dalsavia.mbank.android.addmenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.activity.favorite.addmenu.AddMenuGroupActivity;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.config.AppData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 快捷菜单设置中用于隐藏菜单的一级菜单的Adaptor
 * 
 */
public final class AddMenuGroupAdapter extends ArrayAdapter {

	private AddMenuGroupActivity activity;

	/**
	 * The list being shown; GroupExpandListener replaces it with AppData.menuItemList after each
	 * expand or collapse.
	 */
	List items;

	/**
	 * Grows by two image views, a group icon and a child icon, for each newly inflated row.
	 */
	List iconViews;

	private int lastPosition = 0;

	public AddMenuGroupAdapter(AddMenuGroupActivity activity, List items) {
		super(activity, R.layout.bsb_add_menu_group, items);
		
		this.activity = activity;
		this.items = items;
		
		iconViews = new ArrayList();
	}

	SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss SSS");

	/**
	 * The last four entries never get a row: with 10 items, positions 0 to 5 are shown. The list
	 * must hold at least four items to keep the count from going negative.
	 */
	public final int getCount() {
		// 列表末尾4项不显示
		return items.size()-4;
	}

	/**
	 * Returns the boxed position, not the bean; code that needs the bean must read items.
	 */
	public final Object getItem(int position) {
		return position;
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater layoutInflater = LayoutInflater.from(activity);
		
		ViewHolder holder = null;// 构建
		
		// JSON text snapshot taken at bind time; the listeners search it for the quoted bean id.
		String unShowMenuIds = AppData.queueJsonArray.toString();
		
		// A new row gets its holder built once; a recycled row reuses the holder stored in its
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			
			convertView = layoutInflater.inflate(R.layout.bsb_menu_group_item, null);
			
			holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.addmenu_group_layout);
			holder.groupIcon = (ImageView) convertView.findViewById(R.id.add_imageview);
			holder.moreText = (TextView) convertView.findViewById(R.id.more_textview);
			holder.detailText = (TextView) convertView.findViewById(R.id.detail_textview);
			holder.groupCheck = (CheckBox) convertView.findViewById(R.id.addmenu_group_select);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.addmenu_group_arrow);
			
			holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
			
			holder.childIcon = (ImageView) convertView.findViewById(R.id.addmenu_child_icon);
			holder.childName = (TextView) convertView.findViewById(R.id.addmenu_child_name);
			holder.childCheck = (CheckBox) convertView.findViewById(R.id.addmenu_child_select);
			
			iconViews.add(holder.groupIcon);
			
			iconViews.add(holder.childIcon);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		MenuItemBean itemBean = (MenuItemBean) items.get(position);
		
		// isSelected marks a top-level row here rather than a checked state.
		if (itemBean.isSelected()) { // 主菜单
			
			holder.groupIcon.setVisibility(View.VISIBLE);
			holder.groupCheck.setVisibility(View.VISIBLE);
			
			holder.moreText.setVisibility(View.VISIBLE);
			holder.detailText.setVisibility(View.VISIBLE);
			
			holder.childName.setVisibility(View.GONE);
			holder.childCheck.setVisibility(View.GONE);
			holder.childIcon.setVisibility(View.GONE);
			
			activity.registerViewSkin((View) holder.groupIcon, itemBean.getSortOrder());
			
			holder.moreText.setText(itemBean.getName());
			holder.detailText.setText(itemBean.getDetail());
			
			// Both the checked state and the background drawable are set, because the background
			// is what shows the state.
			holder.groupCheck.setChecked(itemBean.isHidden());// 取出其中的boolean变量，如果是选择状态的话将CheckBox状态设为 选择状态
			
			if (itemBean.isHidden()) {// 选择状态
				holder.groupCheck.setBackgroundResource(R.drawable.bsb_addmenu_selected);
			} else {
				holder.groupCheck.setBackgroundResource(R.drawable.bsb_addmenu_unselected);
			}

		} else { // 子菜单
			
			holder.groupIcon.setVisibility(View.GONE);
			holder.groupCheck.setVisibility(View.GONE);
			
			holder.moreText.setVisibility(View.GONE);
			holder.detailText.setVisibility(View.GONE);
			
			holder.childName.setVisibility(View.VISIBLE);
			holder.childCheck.setVisibility(View.VISIBLE);
			holder.childIcon.setVisibility(View.VISIBLE);
			
			activity.registerViewSkin((View) holder.childIcon, itemBean.getSortOrder());
			
			holder.childName.setText(itemBean.getName());
			
			holder.childCheck.setChecked(itemBean.isHidden());// 取出其中的boolean变量，如果是选择状态的话将CheckBox状态设为 选择状态
			
			if (itemBean.isHidden()) {// 选择状态
				holder.childCheck.setBackgroundResource(R.drawable.bsb_addmenu_selected);
			} else {
				holder.childCheck.setBackgroundResource(R.drawable.bsb_addmenu_unselected);
			}
		}
		
		// Only loaded beans can expand; the arrow direction follows isVisible, down when
		// collapsed.
		if (itemBean.isLoaded()) { // 展开和收缩的按钮
			holder.arrowIcon.setVisibility(View.VISIBLE);
			if (!itemBean.isVisible()) {
				holder.arrowIcon.setImageResource(R.drawable.bsb_addmenu_arrow_down);
			} else {
				holder.arrowIcon.setImageResource(R.drawable.bsb_addmenu_arrow_up);
			}
		} else {
			holder.arrowIcon.setVisibility(View.GONE);
		}
		
		// Listeners are rebuilt on every bind because they capture this row's bean, holder and
		// position. A recycled view would otherwise act on an earlier row.
		holder.groupCheck.setOnClickListener(new GroupSelectListener(this, unShowMenuIds, itemBean, holder, position));
		
		holder.childCheck.setOnClickListener(new ChildSelectListener(this, unShowMenuIds, itemBean, holder, position));

		// One listener serves both the content area and the arrow, so tapping either toggles
		// expansion.
		GroupExpandListener groupListener = new GroupExpandListener(this, itemBean, holder, position);
		
		holder.contentLayout.setOnClickListener(groupListener);
		
		holder.arrowIcon.setOnClickListener(groupListener);
		
		return convertView;
	}

}
