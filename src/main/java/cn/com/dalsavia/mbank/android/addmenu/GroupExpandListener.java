/*
 * Expands or collapses a loaded group row in place within AppData.menuItemList, then points the
 * adapter at that list and refreshes the activity's list. Clicks on beans without isLoaded do
 * nothing.
 */
package cn.com.dalsavia.mbank.android.addmenu;

import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.activity.favorite.addmenu.AddMenuGroupActivity;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.config.AppData;

import java.util.List;

final class GroupExpandListener implements View.OnClickListener
{
	final AddMenuGroupAdapter adapter;

	private final MenuItemBean itemBean;

	private final ViewHolder holder;

	private final int position;

	GroupExpandListener(AddMenuGroupAdapter AddMenuGroupAdapter, MenuItemBean menuitembean, ViewHolder viewholder, int i)
	{
		adapter = AddMenuGroupAdapter;
		itemBean = menuitembean;
		holder = viewholder;
		position = i;
	}

	public final void onClick(View view)
	{
		if (itemBean.isLoaded())
		{
			if (!itemBean.isVisible())
			{
				// 展开：在当前位置之后插入子菜单
				holder.arrowIcon.setImageResource(R.drawable.bsb_addmenu_arrow_up);
				List children = itemBean.getChildren();
				((MenuItemBean) AppData.menuItemList.get(position)).setVisible(true);
				// Children follow the group in order. Example: a group at 3 with children A and B
				// puts A at 4 and B at 5.
				for (int i = 0; i < children.size(); i++)
				{
					AppData.menuItemList.add(position + i + 1, (MenuItemBean) children.get(i));
				}
			}
			else
			{
				// 收缩：移除当前位置之后的子菜单
				holder.arrowIcon.setImageResource(R.drawable.bsb_addmenu_arrow_down);
				List children1 = itemBean.getChildren();
				((MenuItemBean) AppData.menuItemList.get(position)).setVisible(false);
				// Removes index position+1 once per child. This assumes the children still sit
				// directly after the group and their count is unchanged since the expand.
				for (int k = 0; k < children1.size(); k++)
				{
					AppData.menuItemList.remove(position + 1);
				}
			}
			// Keeps the adapter reading the same list that was just changed before the activity
			// refreshes.
			adapter.items = AppData.menuItemList;
			AddMenuGroupActivity.refreshList();
		}
	}

}
