package cn.com.dalsavia.mbank.android.widget.viewflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ScrollView;

import cn.com.dalsavia.mbank.StyleableIds;

import java.util.LinkedList;

/**
 * 横向翻页控件: pages of the adapter side by side, one screen wide, built only around the
 * selected position (adapters may report Integer.MAX_VALUE items). Swipes and the auto flow
 * move one page at a time.
 */
public class ViewFlow extends AdapterView<Adapter> {
	int currentScreen;
	int currentChildIndex;
	int selectedIndex;
	long autoScrollDelay = 4000L;
	Handler autoScrollHandler = new AutoScrollHandler(this);
	Adapter adapter;
	ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new SelectionRestorer(this);

	private final LinkedList<View> loadedViews = new LinkedList<View>();
	private final DataSetObserver dataObserver = new FlowDataObserver(this);
	private int sideBuffer = 1;
	private int itemCount;
	private CircleFlowIndicator indicator;
	private ScrollView parentScrollView;
	private float downX;
	private float lastX;

	public ViewFlow(Context context) {
		super(context);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.styleableC);
		sideBuffer = Math.max(1, a.getInt(0, 1));
		a.recycle();
	}

	@Override
	public Adapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(Adapter newAdapter) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(dataObserver);
		}
		adapter = newAdapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		refreshViews();
	}

	@Override
	public View getSelectedView() {
		return currentChildIndex < loadedViews.size() ? loadedViews.get(currentChildIndex) : null;
	}

	@Override
	public void setSelection(int position) {
		selectedIndex = position;
		refreshViews();
		if (getWidth() == 0) {
			// Not laid out yet: restore the selection once layout has happened.
			getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
		}
	}

	public void setFlowIndicator(CircleFlowIndicator flowIndicator) {
		indicator = flowIndicator;
		indicator.setViewFlow(this);
	}

	/** 真实页数(指示器的圆点数); 适配器可报告更多项以便循环. */
	public void setItemCount(int count) {
		itemCount = count;
		if (indicator != null) {
			indicator.invalidate();
		}
	}

	final int getItemCount() {
		return itemCount > 0 ? itemCount : (adapter == null ? 0 : adapter.getCount());
	}

	public void setAutoFlowInterval(long interval) {
		autoScrollDelay = interval;
	}

	public void startAutoFlow() {
		autoScrollHandler.removeMessages(0);
		autoScrollHandler.sendMessageDelayed(autoScrollHandler.obtainMessage(0), autoScrollDelay);
	}

	public void setParentScrollView(ScrollView scrollView) {
		parentScrollView = scrollView;
	}

	final int getSelectedIndex() {
		return selectedIndex;
	}

	/** 切换到已载入页中的第screen页, 并围绕新位置重建两侧页面. */
	final void scrollToScreen(int screen) {
		int delta = screen - currentChildIndex;
		if (delta != 0 && adapter != null) {
			int target = selectedIndex + delta;
			if (target >= 0 && target < adapter.getCount()) {
				selectedIndex = target;
				refreshViews();
			}
		}
		scrollTo(currentScreen * getWidth(), 0);
	}

	/** 围绕selectedIndex重建已载入的页面. */
	final void refreshViews() {
		LinkedList<View> recycled = new LinkedList<View>(loadedViews);
		loadedViews.clear();
		removeAllViewsInLayout();
		if (adapter == null || adapter.getCount() == 0) {
			requestLayout();
			return;
		}
		if (selectedIndex >= adapter.getCount()) {
			selectedIndex = adapter.getCount() - 1;
		}
		int first = Math.max(0, selectedIndex - sideBuffer);
		int last = Math.min(adapter.getCount() - 1, selectedIndex + sideBuffer);
		for (int i = first; i <= last; i++) {
			View convert = recycled.isEmpty() ? null : recycled.removeFirst();
			View child = adapter.getView(i, convert, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			}
			addViewInLayout(child, -1, params, true);
			loadedViews.add(child);
		}
		currentChildIndex = selectedIndex - first;
		currentScreen = currentChildIndex;
		requestLayout();
		scrollTo(currentScreen * getWidth(), 0);
		if (indicator != null) {
			indicator.invalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
		scrollTo(currentScreen * (r - l), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			downX = lastX = ev.getX();
		}
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 10;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = ev.getX();
			autoScrollHandler.removeMessages(0);
			return true;
		case MotionEvent.ACTION_MOVE:
			if (parentScrollView != null) {
				parentScrollView.requestDisallowInterceptTouchEvent(true);
			}
			scrollBy((int) (lastX - ev.getX()), 0);
			lastX = ev.getX();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			float dx = ev.getX() - downX;
			int screen = currentScreen;
			if (dx < -getWidth() / 4) {
				screen = Math.min(currentScreen + 1, getChildCount() - 1);
			} else if (dx > getWidth() / 4) {
				screen = Math.max(currentScreen - 1, 0);
			}
			scrollToScreen(screen);
			if (parentScrollView != null) {
				parentScrollView.requestDisallowInterceptTouchEvent(false);
			}
			startAutoFlow();
			return true;
		default:
			return true;
		}
	}
}
