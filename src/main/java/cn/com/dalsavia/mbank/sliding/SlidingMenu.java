package cn.com.dalsavia.mbank.sliding;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 侧滑菜单: the content view lies above the behind (menu) view; opening the menu slides the
 * content aside by the width less the behind offset.
 */
public class SlidingMenu extends FrameLayout {
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;
	public static final int STATE_OPENED = 0;
	public static final int STATE_CLOSED = 1;

	private View content;
	private View menu;
	private int touchModeAbove = TOUCHMODE_MARGIN;
	private int behindOffset;
	private boolean menuShowing;
	private float downX;
	private SlidingCallback callback;
	private OnOpenedListener openedListener;
	private OnClosedListener closedListener;

	public SlidingMenu(Context context) {
		super(context);
	}

	final void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	final void setMenu(View view) {
		if (menu != null) {
			removeView(menu);
		}
		menu = view;
		addView(view, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		menu.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
	}

	/** 设置内容区触摸模式: TOUCHMODE_NONE 时只能由代码打开菜单. */
	public void a(int touchMode) {
		touchModeAbove = touchMode;
	}

	/** 设置菜单打开后内容区露出的宽度(px). */
	public void c(int offset) {
		behindOffset = offset;
		if (menuShowing) {
			slide();
		}
	}

	/** 显示内容(关闭菜单). */
	public void a() {
		boolean wasShowing = menuShowing;
		menuShowing = false;
		slide();
		if (wasShowing) {
			if (closedListener != null) {
				closedListener.onClosed();
			}
			if (callback != null) {
				callback.onStateChanged(STATE_CLOSED);
			}
		}
	}

	/** 显示菜单. */
	public void b() {
		boolean wasShowing = menuShowing;
		menuShowing = true;
		slide();
		if (!wasShowing) {
			if (openedListener != null) {
				openedListener.onOpened();
			}
			if (callback != null) {
				callback.onStateChanged(STATE_OPENED);
			}
		}
	}

	/** 刷新菜单布局, 使其中视图的变化显示出来. */
	public void e() {
		if (menu != null) {
			menu.requestLayout();
			menu.invalidate();
		}
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void a(SlidingCallback callback) {
		this.callback = callback;
	}

	public void a(OnOpenedListener listener) {
		openedListener = listener;
	}

	public void a(OnClosedListener listener) {
		closedListener = listener;
	}

	private void slide() {
		if (menu != null) {
			menu.setVisibility(menuShowing ? View.VISIBLE : View.INVISIBLE);
		}
		if (content != null) {
			content.setTranslationX(menuShowing ? getWidth() - behindOffset : 0);
			content.setVisibility(menuShowing && behindOffset == 0 ? View.INVISIBLE : View.VISIBLE);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		slide();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (touchModeAbove == TOUCHMODE_NONE) {
			return false;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = event.getX();
			return !menuShowing && touchModeAbove == TOUCHMODE_MARGIN && downX < getWidth() / 10;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchModeAbove == TOUCHMODE_NONE) {
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			return true;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			if (dx > getWidth() / 3) {
				b();
			} else if (-dx > getWidth() / 3) {
				a();
			}
			return true;
		default:
			return true;
		}
	}
}
