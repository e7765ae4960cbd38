package cn.com.dalsavia.mbank;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.config.AppConfig;

/**
 * Item点击事件监听
 */
final class ItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Holds the activity so list taps can reach its menu list, adapter and openMenuItem.
     */
    ItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The highlight moves even when the position is past settingItems or the tapped item is
        // skipped below.
        activity.settingAdapter.setSelectedIndex(position);
        if (position < activity.settingItems.size()) {
            MenuItemBean menuItem = (MenuItemBean) activity.settingItems.get(position);
            // A null item is still passed to openMenuItem; an item whose name contains the skin
            // text is never opened here.
            if (null == menuItem || !menuItem.getName().contains("皮肤")) { // 跳过换皮肤菜单
                // 执行点击事件处理指令
                activity.openMenuItem(menuItem);
            } else {
                // The skin row shows its strip of skins; a tap on the row opens the skin screen.
                Intent intent = new Intent();
                intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.skin.ChangeSkinActivity");
                activity.startActivity(intent);
            }
        }
    }

    private final MainActivity activity;

}
