/*
 * A ViewGroup that lays out its children as square cells in a fixed number of columns with
 * vertical scrolling, and lets a long-pressed child be dragged to a new slot. The last child is
 * kept out of reordering: addView(View) inserts before it, removeViewAt ignores it and it cannot
 * start a drag. Without a drag, onTouch moves scroll scrollY. Once onLongClick sets dragIndex,
 * moves place the dragged child under the finger, choose a target slot and animate the other
 * children toward shifted cells, recording those slots in positions. On up, finishReorder rebuilds
 * the child order and lays the children out again.
 */
package cn.com.brinevik.example.draggable;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The suppression covers the direct onLayout calls used to re-place children after scrolling and
 * reordering.
 */
@SuppressLint("WrongCall")
public class DraggableGridView extends ViewGroup implements
		View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

	/**
	 * 图标的缩放比例，设置成1.0f以保持原来的大小
	 */
	public static float scale = 1.0f;

	/**
	 * 动画的时长
	 */
	public static int animDuration = 150;

	/**
	 * 回调类
	 */
	protected DragStateListener callback;

	/**
	 * 每行图片的个数，默认为4
	 */
	protected int columns = 4;

	/**
	 * 每个图片显示的边长,默认为0
	 */
	protected int cellSize = 0;

	/**
	 * 图片的间隔，默认为0
	 */
	protected int gap = 0;

	/**
	 * The vertical scroll offset in pixels: getCellOrigin subtracts it and getPositionAt adds it
	 * to the touch y.
	 */
	protected int scrollY = 0;

	/**
	 * 最近一次滚动的距离，默认为0
	 */
	protected float scrollSpeed = 0;

	/**
	 * 处理滚动时消息事件的Handler
	 */
	protected Handler handler = new Handler();

	/**
	 * 拖动图片的图片下标，默认为-1
	 */
	protected int dragIndex = -1;

	/**
	 * Set on down and again on every move, so after a move these hold the latest point; onClick
	 * and onLongClick hit-test with them.
	 */
	protected int downX = -1;
	protected int downY = -1;

	/**
	 * 拖动到的图片目标下标,默认为-1
	 */
	protected int targetIndex = -1;

	/**
	 * 设置是否能点击，默认为true
	 */
	protected boolean clickEnabled = true;

	/**
	 * 是否正在触摸，默认为false
	 */
	protected boolean touching = false;

	/**
	 * 绑定图片的位置，初始值为-1
	 */
	protected ArrayList positions = new ArrayList();

	/**
	 * 图标的点击监听
	 */
	private AdapterView.OnItemClickListener itemClickListener;

	/**
	 * Set to false when the latest target is the last slot. finishReorder then skips the reorder
	 * and the child snaps back.
	 */
	private boolean reorderPending = true;
	/**
	 * The previous animated target, reused when the finger reaches the last slot.
	 */
	private int lastTarget = -1;
	private int pendingTarget = -1;

	/**
	 * 点击事件
	 */
	protected OnClickListener userClickListener;

	/**
	 * 动画的Runnable，完成自动的动画
	 */
	protected Runnable longPressTask = new AutoScrollRunnable(this);

	/**
	 * 屏幕的密度，默认为0
	 */
	protected int screenDensity;

	/**
	 * 自定义的DraggableGridView构造函数，默认设置的代码
	 */
	public DraggableGridView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// super is called here because this class's setOnClickListener only stores the user's
		// listener.
		setOnTouchListener(this);
		super.setOnClickListener(this);
		setOnLongClickListener(this);

		handler.removeCallbacks(longPressTask);
		// longPressTask is posted once, 500 ms after construction.
		handler.postAtTime(longPressTask, SystemClock.uptimeMillis() + 500);

		// This enables getChildDrawingOrder, which draws the dragged child on top.
		setChildrenDrawingOrderEnabled(true);

		DisplayMetrics dm = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		// The context must be an Activity, or the cast above throws ClassCastException.
		screenDensity = dm.densityDpi;
	}

	/**
	 * 添加view，插入到最后一个子view之前
	 */
	@Override
	public void addView(View v) {
		// With existing children, the new view goes before the last one, which therefore stays
		// last. With none, the index is -1, which ViewGroup treats as append.
		int index = getChildCount() - 1;
		String indexStr = "添加图片的位置:" + index;
		super.addView(v, index);

		// One entry is kept per child; -1 means the child sits in its own cell.
		positions.add(-1);
	}

	@Override
	public void addView(View v, int index) {
		String indexStr = "reorder添加图片的位置:" + index + ",newPositions.size:" + positions.size();
		super.addView(v, index);

		positions.add(-1);
	}

	/**
	 * 根据坐标计算所在的行或列，不在任何格子内时返回-1
	 */
	private int getRowIndex(int p) {
		// Steps over the gap, then over strides of cellSize+gap. With cellSize 100 and gap 10,
		// p=215 becomes 205 and then 95 and returns 1, while p=112 falls in a gap and returns -1.
		int pos = 0;
		p -= gap;
		while (p > 0) {
			if (p < cellSize) {
				return pos;
			} else {
				p -= (cellSize + gap);
				pos += 1;
			}
		}
		return -1;
	}

	private int getPositionAt(int x, int y) {
		int col = getRowIndex(x);
		// The row is taken in content coordinates, so the scroll offset is added to the touch y.
		int row = getRowIndex(scrollY + y);

		if (col == -1 || row == -1) {
			return -1;
		}

		int num = col + (row * columns);
		// Empty cells in a partly filled last row give -1.
		if (num < getChildCount()) {
			return num;
		} else {
			return -1;
		}
	}

	private Point getCellOrigin(int i) {
		// 计算第i个格子的左上角坐标
		int col = i % columns;
		int row = i / columns;
		// gap表示图标的间隔
		int x = gap + col * (cellSize + gap);
		// 减去纵向滚动的偏移
		int y = gap + row * (cellSize + gap) - scrollY;

		// Example: i=5, 4 columns, cellSize 100, gap 10 and scrollY 30 give (120, 90).
		return new Point(x, y);
	}

	/**
	 * 结束位置重新设置
	 */
	private void finishReorder() {
		lastTarget = -1;
		if (reorderPending) {

			if (callback != null) {
				DragStateListener listener = callback;
				int from = dragIndex;
				int to = targetIndex;
			}

			// Children are copied in their current order, and their fill-after animations are
			// cleared before removal.
			ArrayList newViews = new ArrayList();
			for (int i = 0; i < getChildCount(); i++) {
				getChildAt(i).clearAnimation();
				newViews.add(getChildAt(i));
			}
			removeAllViews();

			// Moves the dragged view one slot at a time. dragIndex 1 and targetIndex 3 swap 1↔2
			// and then 2↔3, so views 2 and 3 move up by one. The loop stops early when
			// pendingTarget is the last index.
			while (dragIndex != targetIndex && pendingTarget != newViews.size() - 1) {

				if (targetIndex == newViews.size()) {
					View movedView = (View) newViews.remove(dragIndex);
					newViews.add(movedView);
					dragIndex = targetIndex;
				} else if (dragIndex < targetIndex) {
					Collections.swap(newViews, dragIndex, dragIndex + 1);
					dragIndex++;
				} else if (dragIndex > targetIndex) {
					Collections.swap(newViews, dragIndex, dragIndex - 1);
					dragIndex--;
				}
			}

			for (int i = 0; i < newViews.size(); i++) {

				// Every child is back in its own cell, so its entry returns to -1. super.addView
				// does not append to positions again.
				positions.set(i, -1);

				super.addView((View) newViews.get(i), i);
			}

			pendingTarget = -1;
			// A direct layout places the children at their new cells at once.
			onLayout(true, getLeft(), getTop(), getRight(), getBottom());
		}
	}

	/**
	 * 找到按下时的点所在的图标下标
	 */
	private int findTouchedIndex() {
		int position = getPositionAt(downX, downY);
		return position;
	}

	/**
	 * view的点击事件处理
	 */
	public void onClick(View v) {
		if (clickEnabled) {
			if (userClickListener != null) {
				userClickListener.onClick(v);
			}
			// 是对点击的图片的处理
			if (itemClickListener != null && (findTouchedIndex() != -1)) {
				itemClickListener.onItemClick(null,
						getChildAt(findTouchedIndex()), findTouchedIndex(),
						findTouchedIndex() / columns);
			}
		}
	}

	/**
	 * 设置图标的点击监听
	 */
	public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * 判断是否能点击
	 */
	public final boolean isClickEnabled() {
		return clickEnabled;
	}

	/**
	 * 返回按下时的点所在的图标下标
	 */
	public final int getTouchedIndex() {
		return findTouchedIndex();
	}

	/**
	 * 长按开始拖动图标
	 */
	public boolean onLongClick(View v) {
		// clickEnabled is false after a scroll of more than 20 px, which also blocks starting a
		// drag.
		if (!clickEnabled) {
			return false;
		}

		int downIndex = (findTouchedIndex());
		int imageLocation = getChildCount()-1;
		String locationStr = "长按图片index:"+downIndex+",imageLocation:"+imageLocation;
		// 最后一项或无效位置不能拖动
		if (downIndex == imageLocation
				|| downIndex == -1 ) {
			return false;
		}
		dragIndex = downIndex;

		View child = getChildAt(dragIndex);

		// Enlarges the child to 1.5 cells around its cell's centre: cellSize 100 at origin (10,10)
		// lays it out at (-15,-15,135,135).
		int cx = getCellOrigin(dragIndex).x + cellSize / 2;
		int cy = getCellOrigin(dragIndex).y + cellSize / 2;

		int x = cx - (cellSize * 3 / 4);
		int y = cy - (cellSize * 3 / 4);
		int r = x + (int) (cellSize * 3 / 2);
		int b = y + (int) (cellSize * 3 / 2);

		child.layout(x, y, r, b);

		// 按下后的动画，放大透明
		AnimationSet as = new AnimationSet(true);
		//给当前的图片作一个动画效果
		ScaleAnimation scaleAnim = new ScaleAnimation(0.667f, 1.0f, 0.667f, 1.0f,
						(int) (cellSize * 3) / 4, (int) (cellSize * 3) / 4);
		scaleAnim.setDuration(animDuration);
		AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.5f);
		alphaAnim.setDuration(animDuration);
		as.addAnimation(scaleAnim);
		as.addAnimation(alphaAnim);
		as.setFillEnabled(true);
		as.setFillAfter(true);

		child.clearAnimation();
		child.startAnimation(as);

		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// Masking drops the pointer-index bits so that actions compare by type alone.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			clickEnabled = true;
			downX = (int) event.getX();
			downY = (int) event.getY();
			touching = true;
			break;

		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moved up since the previous event.
			int slop = downY - (int) event.getY();

			// 如果拖动图标了
			if (dragIndex != -1) {
				int touchX = (int) event.getX();
				int touchY = (int) event.getY();
				// The dragged child is kept at 1.5 cells, centred on the finger.
				int x = touchX - (cellSize * 3 / 4);
				int y = touchY - (cellSize * 3 / 4);
				int r = x + (int) (cellSize * 3 / 2);
				int b = y + (int) (cellSize * 3 / 2);

				getChildAt(dragIndex).layout(x, y, r, b);

				int row = getRowIndex(scrollY + touchY);

				if (row != -1) { // is there another move target?

					// Samples a quarter cell to each side of the finger. Take 4 columns, cellSize
					// 100, gap 10 and dragIndex 1, with the finger at x=335. The left sample gives
					// 2 and the right gives 3, so newTarget is 3, then 2 because the drag moves
					// forward. Both samples in the same cell, or both off the grid, give no
					// target.
					int firstQuater = getPositionAt(touchX - cellSize / 4,
							touchY);
					int thirdQuater = getPositionAt(touchX + cellSize / 4,
							touchY);

					int newTarget = -1;
					if (firstQuater == -1 && thirdQuater == -1) {
						newTarget = -1;
					} else if (firstQuater == thirdQuater) {
						newTarget = -1;
					} else {
						if (thirdQuater >= 0) {
							newTarget = thirdQuater;
						} else if (firstQuater >= 0) {
							newTarget = firstQuater + 1;
						}
						if (dragIndex < newTarget)
							newTarget--;
					}

					// Work is done only when the target changes.
					if (targetIndex != newTarget && newTarget != -1) {
						pendingTarget = newTarget;
						/** ** 开始动作**************** */
						int imageSize = getChildCount() - 1;
						String ite = "开始移动target:" + newTarget + ",imageSize:" + imageSize + ",lastMoveTarget:" + lastTarget;
						int viewDragTarget;
						// When the finger reaches the last child's index, the previous target is
						// kept instead.
						if(-1 != lastTarget && lastTarget != newTarget && newTarget == imageSize){
							// 移到最后一项时沿用上一次的目标
							viewDragTarget = targetIndex = lastTarget;
						} else {
							viewDragTarget = newTarget;
						}
						lastTarget = viewDragTarget;
						// 目标为最后一项时不执行移位动画
						if (viewDragTarget == imageSize) {
							reorderPending = false;
						} else {
							reorderPending = true;
							// Children between the dragged one and the target shift one slot
							// toward the dragged child's old slot. With dragIndex 1 and target 3,
							// children 2 and 3 move to 1 and 2.
							for (int i = 0; i < getChildCount(); i++) {
								View child = getChildAt(i);
								int newPos = i;
								if (i != dragIndex) {
									if (dragIndex < viewDragTarget
											&& i >= (dragIndex + 1)
											&& i <= viewDragTarget) {
										newPos--;
									} else if (viewDragTarget < dragIndex
											&& i >= viewDragTarget
											&& i < dragIndex) {
										newPos++;
									}
	
									int oldPos = i;
									// positions holds the slot each child is currently shown at,
									// so a new animation starts from there.
									if ((Integer) positions.get(i) != -1) {
										oldPos = (Integer) positions.get(i);
									}
	
									String ite1 = "新位置:" + newPos + ",oldPos:"
											+ oldPos;
									if (oldPos != newPos) {
										Point oldxy = getCellOrigin(oldPos);
										Point newxy = getCellOrigin(newPos);
	
										// Translate offsets are relative to the child's laid-out
										// position, hence the subtraction.
										Point startPoint = new Point(oldxy.x
												- child.getLeft(), oldxy.y
												- child.getTop());
	
										Point endPoint = new Point(newxy.x
												- child.getLeft(), newxy.y
												- child.getTop());
	
										TranslateAnimation tr;
										tr = new TranslateAnimation(
												Animation.ABSOLUTE,
												startPoint.x, Animation.ABSOLUTE,
												endPoint.x, Animation.ABSOLUTE,
												startPoint.y, Animation.ABSOLUTE,
												endPoint.y);
										tr.setDuration(animDuration);
										tr.setFillEnabled(true);
										tr.setFillAfter(true);
	
										child.clearAnimation();
										child.startAnimation(tr);
	
										positions.set(i, newPos);
	
									}
								}
							}
						}
	
						/** ** 结束动作**************** */
						targetIndex = pendingTarget = viewDragTarget;
					}
				}
			} else {
				// Not dragging: the move scrolls instead, and a move of more than 20 px disables
				// click and long-click.
				scrollY += slop;
				clampScroll();
				if (Math.abs(slop) > 20) {
					clickEnabled = false;
				}
				onLayout(true, getLeft(), getTop(), getRight(), getBottom());
			}

			// Updating these makes the next slop a per-event delta.
			downX = (int) event.getX();
			downY = (int) event.getY();
			scrollSpeed = slop;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragIndex != -1) {

				View child = getChildAt(dragIndex);

				// finishReorder runs only when a target was chosen during the drag.
				if (targetIndex != -1) {
					finishReorder();
				}
				if (targetIndex == -1 || !reorderPending) {
					// With no target, or no pending reorder, the child snaps back to its own cell at normal size.
					Point xy = getCellOrigin(dragIndex);
					child.layout(xy.x, xy.y, xy.x + cellSize, xy.y + cellSize);
				}

				// Clearing removes the fill-after scale and alpha started in onLongClick.
				child.clearAnimation();

				// 恢复ALPHA
				if (child instanceof ImageView) {
					((ImageView) child).setAlpha(0xFF);
				}

				dragIndex = -1;
				targetIndex = -1;
			}
			touching = false;
			break;
		}

		// 如果没有拖动图标，则交给系统处理
		if (dragIndex == -1) {
			return false;
		} else {
			return true;

		}
	}

	@Override
	public void removeViewAt(int index) {
		// The last child cannot be removed through this method.
		if (index == getChildCount() - 1) {
			return;
		}

		super.removeViewAt(index);

		// Keeps positions the same length as the child list.
		positions.remove(index);
	}

	/**
	 * Allows scrolling half a screen past either end. Values within 3 px of an end snap to it, and
	 * when not touching the overshoot eases back by a third per call: overreach 500 and scrollY
	 * 560 become 540. The final line forces 0 when scrollY is negative or there are fewer than 13
	 * children.
	 */
	protected final void clampScroll() {
		// let them slip 1/2 screen of in their scrolling
		int stretch = getHeight() / 2, overreach = getMaxScroll();
		overreach = Math.max(overreach, 0);
		if (scrollY < -stretch) {
			scrollY = -stretch;
			scrollSpeed = 0.0f;
		} else if (scrollY > (overreach + stretch)) {
			scrollY = overreach + stretch;
			scrollSpeed = 0.0f;
		} else if (scrollY < 0) {
			if (scrollY >= -3) {
				scrollY = 0;
			} else if (touching == false) {
				int dy = -scrollY / 3;
				scrollY += dy;
			}
		} else if (scrollY > overreach) {
			if (scrollY <= (overreach + 3)) {
				scrollY = overreach;
			} else if (touching == false) {
				int dy = (overreach - scrollY) / 3;
				scrollY += dy;
			}
		}
		if (scrollY < 0 || getChildCount() < 13)
			scrollY = 0;
	}

	protected final int getMaxScroll() {
		// Content height minus view height. 10 children in 4 columns make 3 rows, and with
		// cellSize 100, gap 10 and height 250 the result is 90. It is negative when the content
		// fits.
		int rowCount = (int) Math.ceil((double) getChildCount() / columns), max = cellSize
				* rowCount + (gap * (rowCount + 1)) - getHeight();
		return max;
	}

	@Override
	protected int getChildDrawingOrder(int childCount, int i) {
		// The dragged child is drawn last and later children move one earlier: with childCount 5
		// and dragIndex 1 the order is 0,2,3,4,1.
		if (dragIndex == -1) {
			return i;
		} else if (i == childCount - 1) {
			return dragIndex;
		} else if (i >= dragIndex) {
			return i + 1;
		}
		return i;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Width 480, 4 columns and scale 0.9 give cellSize 108 and gap (480-432)/5 = 9.
		cellSize = (r - l) / columns;
		cellSize = Math.round(cellSize * scale);
		gap = (r - l - (cellSize) * columns) / (columns + 1);

		for (int i = 0; i < getChildCount(); i++) {
			// The dragged child is skipped so that it stays where onTouch placed it.
			if (i != dragIndex) {
				View child = getChildAt(i);
				child.setVisibility(View.VISIBLE);
				child.measure(r - l, b - t);
				Point xy = getCellOrigin(i);
				child.layout(xy.x, xy.y, xy.x + cellSize, xy.y + cellSize);
			}
		}
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Only stores the listener; the view's own onClick stays registered and forwards clicks to
		// it.
		this.userClickListener = l;
	}

}
