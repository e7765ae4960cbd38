/*
 * Handles two kinds of message for the favourites list screen, on the thread that creates it (the
 * activity's field initializer): message 0 empties the list when the first page comes back empty,
 * and message 1 switches delete mode on or off and relabels the title button.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.com.dalsavia.mbank.android.adapter.collect.CollectListAdapter;

/**
 * 收藏列表页面的消息处理
 *
 */
final class CollectListHandler extends Handler {

    private final FinacialServiceCollectListActivity activity;

    CollectListHandler(FinacialServiceCollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
	        case 0:
	        	// 查询数据为空
	        	if(this.activity.pageIndex == 1) {
			        activity.adapter.clear();
			        activity.adapter.notifyDataSetChanged();
			        activity.listView.setVisibility(View.GONE);
	        	}
	            break;
	        case 1:
	            // 切换编辑状态
	            if(CollectListAdapter.deleteMode) {
	            	CollectListAdapter.deleteMode = false;
					activity.titleBar.setRightText("编   辑");
					activity.adapter.notifyDataSetChanged();
	            }else {
	            	CollectListAdapter.deleteMode = true;
					activity.titleBar.setRightText("完   成");
					activity.adapter.notifyDataSetChanged();
	            }
	            break;
	            
        }
    }
}
