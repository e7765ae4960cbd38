/*
 * Safety notice screen that loads its text on a background thread. onCreate builds the title and
 * bottom bars, shows a cancelable loading dialog and starts SafeNoticeLoader. The loader stores
 * the fetched text in notice, then posts message 1 (non-blank text) or 2 (blank text or an error)
 * to handler3. SafeNoticeHandler then fills contentView with the notice or a failure text and
 * closes the dialog.
 */
package cn.com.dalsavia.mbank.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

public class SafeNoticeActivity extends YTActivity {

	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;

	String notice;
	TextView contentView;
	String tag = "HazardHintActivityFirst";

	/**
	 * Created while the activity is constructed, so its messages run on the main thread, where
	 * contentView may be changed.
	 */
	Handler handler3 = new SafeNoticeHandler(this);

	protected View.OnClickListener clickListener = new SafeNoticeClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bsb_safe_notice);
		activity = this;
		MobileBankApplication.getInstance().activities.add(activity);
		// Must be assigned before the loader starts, because SafeNoticeHandler writes into
		// contentView.
		contentView = (TextView) findViewById(R.id.content);
		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());

		titleBar.setTitle("安全公告");
		titleBar.setLeftBack("");
		titleBar.setLeftClickListener(clickListener);

		bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());

		// Shown before the loader starts, so that the loader's and handler's dismiss calls find a
		// dialog to close.
		showLoadingDialog(null, true);
		SafeNoticeLoader loader = new SafeNoticeLoader(this);
		loader.start();
	}
}
