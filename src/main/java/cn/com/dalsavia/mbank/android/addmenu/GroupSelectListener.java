/*
 * Toggles the hidden flag of a top-level menu row when its checkbox is clicked. Rows whose quoted
 * id appears in the unShowMenuIds text from bind time stay unchanged. The checkbox and its
 * background are updated together, and the flag is written to the AppData.menuItemList entry at
 * the row's position.
 */
package cn.com.dalsavia.mbank.android.addmenu;

import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.config.AppData;

final class GroupSelectListener implements View.OnClickListener
{
	final AddMenuGroupAdapter adapter;

	private final String unShowMenuIds;

	private final MenuItemBean itemBean;

	private final ViewHolder holder;

	private final int position;

	GroupSelectListener(AddMenuGroupAdapter arrayadapter, String s, MenuItemBean menuitembean, ViewHolder viewholder, int i)
	{
		adapter = arrayadapter;
		unShowMenuIds = s;
		itemBean = menuitembean;
		holder = viewholder;
		position = i;
	}

	public final void onClick(View view)
	{
		// Rows whose quoted id appears in the unShowMenuIds text are left unchanged.
		if (!unShowMenuIds.contains("\"" + itemBean.getId() + "\""))
		{
			// The state is read from the captured bean but written through the list entry, so both
			// must refer to the same object for clicks to alternate.
			if (itemBean.isHidden())
			{
				holder.groupCheck.setChecked(false);
				holder.groupCheck.setBackgroundResource(R.drawable.bsb_addmenu_unselected);
				((MenuItemBean) AppData.menuItemList.get(position)).setHidden(false);
			}
			else
			{
				holder.groupCheck.setChecked(true);
				holder.groupCheck.setBackgroundResource(R.drawable.bsb_addmenu_selected);
				((MenuItemBean) AppData.menuItemList.get(position)).setHidden(true);
			}
		}
	}

}
