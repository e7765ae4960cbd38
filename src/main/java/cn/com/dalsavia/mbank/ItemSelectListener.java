/*
 * Opens whatever menu item the tapped row holds. The row's own adapter supplies the MenuItemBean
 * at that position, which goes straight to activity.openMenuItem with no filtering.
 */
package cn.com.dalsavia.mbank;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import cn.com.dalsavia.mbank.android.bean.MenuItemBean;

/**
 * Item选择事件监听
 */
final class ItemSelectListener implements AdapterView.OnItemClickListener {
    ItemSelectListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 取得列表适配器
        Adapter adapter = adapterView.getAdapter();
        // The cast assumes the adapter stores MenuItemBean objects; any other type throws
        // ClassCastException.
        MenuItemBean menuItem = (MenuItemBean) adapter.getItem(position);
        activity.openMenuItem(menuItem);

    }

    private final MainActivity activity;

}
