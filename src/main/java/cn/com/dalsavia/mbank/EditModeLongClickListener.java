/*
 * Turns a long press on a favourites tile into edit mode. It hides the login icon, shows the done
 * text and gives every tile its delete mark. If the pressed tile already shows its mark, the press
 * goes to the grid's own onLongClick instead. The event is always reported as consumed.
 */
package cn.com.dalsavia.mbank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.config.AppData;

/**
 * 常用功能项长按事件监听
 */
final class EditModeLongClickListener implements View.OnLongClickListener {
    EditModeLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * 长按自定义功能模块，进入编辑模式
     */
    @Override
    public final boolean onLongClick(View itemView) {
        // Only a press that the grid has enabled and matched to a tile (touched index not -1)
        // changes anything; otherwise the press is just consumed.
        if (activity.favouriteGrid.isClickEnabled() && activity.favouriteGrid.getTouchedIndex() != -1) { // 长按GrideView的被点击item
            activity.loginIcon.setVisibility(View.GONE);
            // 右上角显示完成字样
            activity.favouriteDoneText.setVisibility(View.VISIBLE);
            ImageView deleteImage = (ImageView) itemView.findViewById(R.id.bar_delete);
            // A visible mark means edit mode is already on, so the grid's own long-click handling
            // takes over.
            if (deleteImage.getVisibility() == View.VISIBLE) {
                activity.favouriteGrid.onLongClick(itemView);
            } else {
                int childCount = activity.favouriteGrid.getChildCount();
                for (int i = 0; i < childCount; i++) { // 所有项显示删除标记
                    TextView idText = (TextView) activity.favouriteGrid.getChildAt(i).findViewById(R.id.bar_gridview_id);
                    ImageView delImg = (ImageView) activity.favouriteGrid.getChildAt(i).findViewById(R.id.bar_delete);
                    // Blank tiles, and ids found quoted in the queue JSON text, keep a visible
                    // mark with its background cleared; GridItemClickListener refuses to delete
                    // these same tiles.
                    if ("".equals(idText.getText().toString()) || AppData.queueJsonArray.toString().contains("\"" + idText.getText().toString() + "\"")) {
                        delImg.setVisibility(View.VISIBLE);
                        delImg.setBackgroundDrawable(null);
                    } else {
                        delImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        return true;
    }

    private final MainActivity activity;

}
