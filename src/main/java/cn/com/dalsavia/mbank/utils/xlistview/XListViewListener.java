package cn.com.dalsavia.mbank.utils.xlistview;

/**
 * 列表下拉刷新与加载更多的回调
 */
public interface XListViewListener {

	/**
	 * The header was pulled down past its trigger height and released. End it with stopRefresh.
	 */
	public void onRefresh();

	/**
	 * The footer was pulled up past its trigger height or tapped. End it with stopLoadMore.
	 */
	public void onLoadMore();
}
