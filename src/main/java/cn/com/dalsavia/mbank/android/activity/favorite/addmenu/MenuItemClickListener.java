package cn.com.dalsavia.mbank.android.activity.favorite.addmenu;

import android.view.View;
import android.widget.AdapterView;

import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.config.AppData;

import java.util.ArrayList;
import java.util.List;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final AddMenuGroupActivity activity;
    
	MenuItemClickListener(AddMenuGroupActivity activity) {
		this.activity=activity;
	}
    
    @Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
        // Only already-loaded entries react. The position is used directly as an index into
        // AppData.menuItemList, so that list must be in adapter order.
        if(((MenuItemBean) AppData.menuItemList.get(position)).isLoaded())
        {
        	MenuItemBean subMenuBean;
        	List<MenuItemBean> asubMenus = new ArrayList<MenuItemBean>();
        	
        	// The loop starts after the clicked entry and does not run when that entry is the last
        	// one.
        	int i=position+1;
        	
        	for(;i<AppData.menuItemList.size();i++)
        	{
        		subMenuBean = (MenuItemBean) AppData.menuItemList.get(i);
        		asubMenus.add(subMenuBean);
        	}
		}
		}
}
