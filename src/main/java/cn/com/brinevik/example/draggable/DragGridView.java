/*
 * A GridView that lets a long-pressed item be dragged as a floating snapshot. The long-click
 * listener installed in init fills the drag fields: idle, the positions, the offsets, cellRects
 * and dragBitmap. While idle is false, the view intercepts touches, records the finger position
 * and draws the bitmap under the finger in draw. On each move it checks which cell the snapshot's
 * centre has entered and posts a MoveTask 300 ms later. Up or cancel removes the pending task,
 * shows the original item again, recycles the bitmap and returns to idle.
 */
package cn.com.brinevik.example.draggable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.util.List;

public class DragGridView extends GridView {

	/**
	 * true表示空闲，可以进行拖动;false表示正在拖动，不接受其他拖动请求。
	 */
	boolean idle = true;

	/**
	 * 当前触碰坐标
	 */
	int touchX, touchY;

	/**
	 * 初始拖动item 和 当前拖动item 的位置
	 */
	int startPosition, dragPosition;

	/**
	 * 被拖动图标的view
	 */
	View dragView;

	/**
	 * 按下坐标相对于被拖动图标左上角的偏移
	 */
	int offsetX, offsetY;

	/**
	 * 单元格矩形集合，用来做碰撞检测
	 */
	Rect[] cellRects;

	/**
	 * 被拖动图标的bitmap对象
	 */
	Bitmap dragBitmap;

	/**
	 * 长按的是否为最后一项
	 */
	boolean lastItem = false;

	/**
	 * 所有图标的集合对象
	 */
	List items;

	/**
	 * 拖动时的监听事件
	 */
	DragListener dragListener;

	/**
	 * 延时执行换位动画的定时器
	 */
	private MoveTask moveTask;

	/**
	 * 创建图标快照
	 */
	public static Bitmap createDragBitmap(final View v) {

		// Clearing focus and the pressed state keeps those highlights out of the snapshot.
		v.clearFocus();
		v.setPressed(false);

		// 保存并开启绘制缓存
		final boolean willNotCache = v.willNotCacheDrawing();
		v.setWillNotCacheDrawing(false);

		// 保存并修改背景
		final int color = v.getDrawingCacheBackgroundColor();
		// The snapshot is built with background colour 0, which is fully transparent. A cache
		// built with any other colour is destroyed first so that it is rebuilt with this one.
		v.setDrawingCacheBackgroundColor(0);

		if (color != 0) {
			v.destroyDrawingCache();
		}
		v.buildDrawingCache();
		final Bitmap cacheBmp = v.getDrawingCache();

		Bitmap bitmap = null;
		// If no cache could be built, null is returned and draw paints nothing extra.
		if (cacheBmp == null) {
			bitmap = null;
			v.setWillNotCacheDrawing(willNotCache);
			v.setDrawingCacheBackgroundColor(color);
		} else {
			// The copy outlives the cache destroyed on the next line. Both branches restore the
			// view's original cache settings.
			bitmap = Bitmap.createBitmap(cacheBmp);
			v.destroyDrawingCache();
			v.setWillNotCacheDrawing(willNotCache);
			v.setDrawingCacheBackgroundColor(color);
		}

		return bitmap;
	}

	public DragGridView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public DragGridView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {

		// 设置长按监听
		setOnItemLongClickListener(new DragLongClickListener(this));
	}

	@Override
	/**
	 * 重写draw，绘制拖动bitmap
	 */
	public void draw(final Canvas canvas) {
		super.draw(canvas);
		// The isRecycled check matters because ACTION_UP recycles the bitmap but leaves the field
		// set.
		if (dragBitmap != null && !dragBitmap.isRecycled()) {
			// The offset keeps the grabbed point under the finger: with the finger at (250,130)
			// and an offset of (30,20), the bitmap is drawn at (220,110).
			final int x = touchX - offsetX;
			final int y = touchY - offsetY;
			canvas.drawBitmap(dragBitmap, x, y, null);
		}

	}

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {

		touchX = (int) ev.getX();
		touchY = (int) ev.getY();
		// While dragging, returning true routes the rest of the gesture to this view's
		// onTouchEvent instead of the child items.
		if (!idle) {
			return true;
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}

	@Override
	public boolean onTouchEvent(final MotionEvent ev) {

		touchX = (int) ev.getX();
		touchY = (int) ev.getY();
		if (!idle) {

			switch (ev.getAction()) {

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Stop any pending swap
				if (moveTask != null) {
					removeCallbacks(moveTask);
					moveTask = null;
				}
				// 恢复view 可视性
				dragView.setVisibility(View.VISIBLE);
				// 释放被拖动view的引用
				dragView = null;
				// 设置是否拖动状态
				idle = true;

				// 清理绘制项
				if (dragBitmap != null && !dragBitmap.isRecycled()) {
					dragBitmap.recycle();
				}
				// 绘制，清除DragBitmap;
				invalidate();
				break;

			case MotionEvent.ACTION_MOVE:

				// 获取当前图标中心坐标
				final int cx = touchX - offsetX + dragView.getWidth() / 2;
				final int cy = touchY - offsetY + dragView.getHeight() / 2;

				// 遍历每一个图标的矩形区域，中心点进入其他图标的区域时，延时执行换位
				for (int i = 0; i < cellRects.length; i++) {
					// The current cell is skipped so that staying inside it does not re-post the
					// task.
					if (dragPosition == i) {
						continue;
					}
					final Rect rect = cellRects[i];
					// 当前中心点在该图标矩形区域内
					final boolean inRect = cx >= rect.left && cx <= rect.right && cy >= rect.top && cy <= rect.bottom;

					if (inRect) {

						// dragPosition changes at once, and MoveTask reads it when it runs.
						dragPosition = i;

						// Cancelling the pending task means only the cell the centre stays in for
						// 300 ms triggers a MoveTask. That task runs on the UI thread.
						if (moveTask != null) {
							removeCallbacks(moveTask);
							moveTask = null;
						}
						moveTask = new MoveTask(this);
						postDelayed(moveTask, 300);
					}
				}
				// 通知view刷新拖动bitmap位置
				invalidate();
				break;
			default:
				break;
			}
		}
		// super still receives every event, including those during a drag.
		return super.onTouchEvent(ev);
	}

}
