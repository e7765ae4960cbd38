package cn.com.dalsavia.mbank.utils.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表
 * A ListView with a header that refreshes when pulled down past its trigger height, and a footer
 * that loads the next page when pulled up past it or tapped. The owner ends each action with
 * stopRefresh or stopLoadMore. Pull-refresh starts off, load-more starts on.
 */
public class XListView extends ListView {

	/**
	 * Pull distance, in dp, past which a release starts the action.
	 */
	private static final int TRIGGER_DP = 60;

	/**
	 * The finger moves this much farther than the header grows, so pulling feels damped.
	 */
	private static final float PULL_RATIO = 1.8f;

	private XListViewListener listener;

	private LinearLayout headerContent;
	private TextView headerHintView;
	private TextView headerTimeView;
	private TextView footerHintView;

	private boolean pullRefreshEnabled = false;
	private boolean pullLoadEnabled = true;
	boolean refreshing = false;
	boolean loading = false;

	private float lastY = -1;
	private int triggerHeight;
	private int footerPull = 0;
	private int footerPadding;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		triggerHeight = (int) (TRIGGER_DP * density);
		footerPadding = (int) (12 * density);

		// The header's content is shown at a height that follows the pull; at 0 the header takes
		// no room.
		LinearLayout header = new LinearLayout(context);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.VERTICAL);
		headerContent.setGravity(Gravity.CENTER);
		headerHintView = new TextView(context);
		headerHintView.setText("下拉刷新");
		headerTimeView = new TextView(context);
		headerContent.addView(headerHintView);
		headerContent.addView(headerTimeView);
		header.addView(headerContent, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));

		LinearLayout footer = new LinearLayout(context);
		footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		footerHintView = new TextView(context);
		footerHintView.setText("查看更多");
		footerHintView.setGravity(Gravity.CENTER);
		footerHintView.setPadding(0, footerPadding, 0, footerPadding);
		footerHintView.setOnClickListener(new FooterClickListener(this));
		footer.addView(footerHintView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		// Neither is selectable, so item clicks only ever reach the adapter's rows.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	private int getHeaderHeight() {
		return headerContent.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
		lp.height = height < 0 ? 0 : height;
		headerContent.setLayoutParams(lp);
		if (!refreshing) {
			headerHintView.setText(height > triggerHeight ? "松开刷新数据" : "下拉刷新");
		}
	}

	private void setFooterPull(int pull) {
		footerPull = pull < 0 ? 0 : pull;
		footerHintView.setPadding(0, footerPadding, 0, footerPadding + footerPull);
		if (!loading) {
			footerHintView.setText(footerPull > triggerHeight ? "松开载入更多" : "查看更多");
		}
	}

	final void startRefresh() {
		if (!pullRefreshEnabled || refreshing) {
			return;
		}
		refreshing = true;
		setHeaderHeight(triggerHeight);
		headerHintView.setText("正在刷新...");
		if (listener != null) {
			listener.onRefresh();
		}
	}

	final void startLoadMore() {
		// Ignored while a load is running or after the owner has turned loading off.
		if (!pullLoadEnabled || loading) {
			return;
		}
		loading = true;
		footerHintView.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore();
		}
	}

	public void stopRefresh() {
		if (refreshing) {
			refreshing = false;
			setHeaderHeight(0);
		}
	}

	public void stopLoadMore() {
		if (loading) {
			loading = false;
			setFooterPull(0);
		}
	}

	public void setRefreshTime(String time) {
		headerTimeView.setText("最后更新：" + time);
	}

	public void enablePullRefresh() {
		pullRefreshEnabled = true;
	}

	public void disablePullRefresh() {
		pullRefreshEnabled = false;
		stopRefresh();
		setHeaderHeight(0);
	}

	public void disableRefresh() {
		disablePullRefresh();
	}

	public void enablePullLoad() {
		pullLoadEnabled = true;
		footerHintView.setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the footer; used once the last page has been loaded.
	 */
	public void disablePullLoad() {
		pullLoadEnabled = false;
		loading = false;
		footerHintView.setVisibility(View.GONE);
	}

	public void enableLoadMore() {
		enablePullLoad();
	}

	public void disableLoadMore() {
		disablePullLoad();
	}

	/**
	 * Turns on both pull-refresh and load-more.
	 */
	public void initPull() {
		enablePullRefresh();
		enablePullLoad();
	}

	/**
	 * Brings the footer back to its first state for a list that starts again from page 1.
	 */
	public void resetFooter() {
		loading = false;
		setFooterPull(0);
		enablePullLoad();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (getHeaderHeight() + deltaY / PULL_RATIO));
				setSelection(0);
			} else if (pullLoadEnabled && !loading && getLastVisiblePosition() == getCount() - 1
					&& (footerPull > 0 || deltaY < 0)) {
				setFooterPull((int) (footerPull - deltaY / PULL_RATIO));
			}
			break;
		default:
			// ACTION_UP and ACTION_CANCEL end the pull.
			lastY = -1;
			if (pullRefreshEnabled && !refreshing && getHeaderHeight() > triggerHeight) {
				startRefresh();
			} else if (!refreshing) {
				setHeaderHeight(0);
			}
			if (pullLoadEnabled && !loading && footerPull > triggerHeight) {
				startLoadMore();
			}
			setFooterPull(0);
			break;
		}
		return super.onTouchEvent(ev);
	}
}
