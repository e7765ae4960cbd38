/*
 * Applies a new skin when the skin broadcast arrives. It restores the activity's skins, then sets
 * the toolbar text to white for skin id 2103 and black for any other id. Finally it calls
 * refreshState on each child of skinContainer.
 */
package cn.com.dalsavia.mbank;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.com.dalsavia.mbank.skin.SkinView;

import java.util.ArrayList;

/**
 * 皮肤修改广播接收器
 */
final class SkinChangeReceiver extends BroadcastReceiver {
    SkinChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {

        // Only the skin broadcast action is handled; any other intent returns before the views are
        // touched.
        if (intent == null || !intent.getAction().equals("cn.com.dalsavia.mbank.broadcast.skin")) {
            return;
        }
        activity.restoreSkins();
        if (intent.getStringExtra("skin_id").equals("2103")) { // 更换黑色皮肤
            for (TextView textView : (ArrayList<TextView>) activity.toolbarTextViews) { // 修改标题栏文本颜色
                textView.setTextColor(activity.getResources().getColor(R.color.white));
            }
        } else { // 更换普通皮肤
            for (TextView textView : (ArrayList<TextView>) activity.toolbarTextViews) {
                textView.setTextColor(activity.getResources().getColor(R.color.black));
            }
        }
        // 遍历皮肤子项执行刷新
        int count = activity.skinContainer.getChildCount();
        // The count is read once before the loop, so the children are walked by index from 0 to
        // count minus 1.
        for (int i = 0; i < count; i ++) {
            // A child that is not a SkinView fails the cast, and an error from refreshState is
            // swallowed, so one bad child does not stop the rest.
            try {
                SkinView skinView = (SkinView) activity.skinContainer.getChildAt(i);
                // 执行刷新方法
                skinView.refreshState();

            } catch (Exception e) {
            }
        }
    }

    private final MainActivity activity;

}
