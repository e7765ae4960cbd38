/*
 * Starts a drag in DragGridView when an item is long-pressed. It records whether the last item was
 * pressed, hides the pressed view and snapshots it. It then works out the finger's offset from the
 * item's top-left corner and builds one hit rectangle per adapter item, treating all cells as
 * equal in size to the pressed view and laid out row by row.
 */
package cn.com.brinevik.example.draggable;

import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;

/**
 * 拖动的长按事件
 */
final class DragLongClickListener implements AdapterView.OnItemLongClickListener {
	final DragGridView gridView;

	DragLongClickListener(final DragGridView dragGridView) {
		this.gridView = dragGridView;
	}

	@Override
	public final boolean onItemLongClick(final AdapterView parent, final View view, final int position, final long id) {
		// 记录长按的是否为最后一项
		if (position == gridView.items.size() - 1) {
			gridView.lastItem = true;
		} else {
			gridView.lastItem = false;
		}

		// 图标进入拖动状态
		gridView.idle = false;
		// startPosition和dragPosition表示一样的值，用来区别之前的dragPosition
		gridView.startPosition = position;
		gridView.dragPosition = position;
		// 保留被拖动item 的对象引用
		gridView.dragView = view;
		// 隐藏原图标
		gridView.dragView.setVisibility(View.INVISIBLE);
		// 创建一个拖放快照
		gridView.dragBitmap = DragGridView.createDragBitmap(view);

		// 获得每行的图标数量，用总宽度除以列宽
		final int rowAmt = gridView.getWidth() / view.getWidth();
		// 计算长按图标偏移，即按下时坐标到图标左上角的距离
		final int rowIdx = position % rowAmt;
		final int colIdx = position / rowAmt;
		// 当前图标的坐标
		final int nowX = rowIdx * view.getWidth();
		// x is computed from the column, while y comes from getTop, so it reflects the grid's
		// current scroll.
		final int nowY = view.getTop();
		// 该图标对按下坐标的偏移量
		gridView.offsetX = gridView.touchX - nowX;
		gridView.offsetY = gridView.touchY - nowY;

		// 记录每个图标的矩形区域
		final int len = gridView.getAdapter().getCount();
		gridView.cellRects = new Rect[len];
		for (int i = 0; i < len; i++) {
			final int cellX = i % rowAmt * view.getWidth();
			// Rows are placed relative to the pressed row's top. If the pressed row 1 has its top
			// at 150 and the height is 120, row 0 starts at 30 and row 2 at 270. The rectangles
			// therefore match the layout on screen at the time of the press.
			final int cellY = i / rowAmt * view.getHeight() + nowY - colIdx * view.getHeight();
			gridView.cellRects[i] = new Rect(cellX, cellY, cellX + view.getWidth(), cellY + view.getHeight());
		}

		// 获取对拖动图标功能的监听
		if (gridView.dragListener != null) {
			DragListener listener = gridView.dragListener;
		}

		// Returning true means the long click is reported as consumed.
		return true;
	}
}
