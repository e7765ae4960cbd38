package cn.com.brinevik.mbank.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import cn.com.dalsavia.mbank.R;

public class CornerExpandListView extends ExpandableListView {

	public CornerExpandListView(Context context) {
		super(context);
	}

	public CornerExpandListView(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public CornerExpandListView(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	@Override
	// 捕获列表项对应的位置
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int position;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 保存捕获手指的首点坐标
			int x = (int) ev.getX();
			int y = (int) ev.getY();
			position = pointToPosition(x, y);
			if (position != INVALID_POSITION) {
				if (position == 0) {
					if (position == this.getAdapter().getCount() - 1) {
						setSelector(R.drawable.list_view_single);
					} else {
						setSelector(R.drawable.list_view_top);
					}
				} else if (position == this.getAdapter().getCount() - 1) {
					setSelector(R.drawable.list_view_bottom);
				} else {
					setSelector(R.drawable.list_view_center);
				}
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}
}
