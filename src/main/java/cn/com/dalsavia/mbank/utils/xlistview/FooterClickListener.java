package cn.com.dalsavia.mbank.utils.xlistview;

import android.view.View;

/**
 * A tap on the footer loads the next page, the same as pulling it up.
 */
final class FooterClickListener implements View.OnClickListener {

	final XListView listView;

	FooterClickListener(XListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onClick(View v) {
		listView.startLoadMore();
	}
}
