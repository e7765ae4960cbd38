package cn.com.dalsavia.mbank;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.config.AppData;

/**
 * 常用功能项点击事件监听
 */
final class GridItemClickListener implements AdapterView.OnItemClickListener {
    GridItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View itemView, int position, long id) {
        TextView textView = (TextView) itemView.findViewById(R.id.bar_title);
        ImageView barImageView = (ImageView) itemView.findViewById(R.id.bar_delete);
        TextView idText = (TextView) itemView.findViewById(R.id.bar_gridview_id);
        // A visible delete mark means edit mode: a tap removes the item instead of opening it.
        if (barImageView.getVisibility() == View.VISIBLE) { // 编辑模式
            // Ids found in the queue JSON text cannot be removed until done is pressed. The match
            // is on the whole quoted id, so an id contained in a longer one does not count.
            if ("".equals(idText.getText().toString())
                    || AppData.queueJsonArray.toString().contains("\"" + idText.getText().toString() + "\"")) {
                Toast.makeText(activity.selfActivity, "先点击右上角的完成后再执行点击操作", Toast.LENGTH_LONG).show();
            } else {
                // The view leaves the grid first. The loop then unhides the matching entry in
                // AppData.menuItemList, or the matching child of a selected, loaded, non-visible group.
                activity.favouriteGrid.removeViewAt(position);
                String delId = idText.getText().toString();
                // 把listC里与被删除项id相同的项（含子项）的hidden字段置为false
                for (int i = 0; i < AppData.menuItemList.size(); i++) {
                    MenuItemBean jsonNo1 = AppData.menuItemList.get(i);
                    if (delId.equals(jsonNo1.getId())) {
                        AppData.menuItemList.get(i).setHidden(false);
                    } else if (jsonNo1.isSelected() && jsonNo1.isLoaded()) {
                        if (!jsonNo1.isVisible()) {
                            for (int j = 0; j < jsonNo1.getChildren().size(); j++) {
                                if (delId.equals(jsonNo1.getChildren().get(j).getId())) {
                                    AppData.menuItemList.get(i).getChildren().get(j).setHidden(false);
                                }
                            }
                        }
                    }
                }
            }
        } else { // 非编辑模式，进入
            // Tiles other than the add tile are looked up by id in AppData.allMenuList; with no match,
            // openMenuItem receives null.
            if (!"添加".equals(textView.getText().toString())) {
                String contenJson = idText.getText().toString();
                MenuItemBean menuItem = null;
                for (int j = 0; j < AppData.allMenuList.size(); j++) {
                    if (contenJson.equals(AppData.allMenuList.get(j).getId())) {
                        menuItem = AppData.allMenuList.get(j);
                        break;
                    }
                }
                // 执行点击事件处理指令
                activity.openMenuItem(menuItem);
            } else {
                Intent intent = new Intent();
                intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.favorite.addmenu.AddMenuGroupActivity");
                // Request code 3 comes back with this screen's result.
                activity.startActivityForResult(intent, 3);
            }
        }

    }

    private final MainActivity activity;

}
