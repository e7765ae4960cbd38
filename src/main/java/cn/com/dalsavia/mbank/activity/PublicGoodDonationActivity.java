/*
 * Static screen with no data loading, framed by a title bar and a bottom bar. onCreate points the
 * inherited activity field at this screen and adds it to the application's activity list. It then
 * builds each bar into its container layout. The title bar's left button uses the inherited
 * backClickListener, which finishes the screen with the fade that YTActivity substitutes for a 0,0
 * transition.
 */
package cn.com.dalsavia.mbank.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

public class PublicGoodDonationActivity extends YTActivity {
	private final String className = getClass().getName();
	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.bsb_public_good_donation);
		MobileBankApplication.getInstance().activities.add(activity);
		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());

		titleBar.setTitle("公益捐款");
		titleBar.setLeftText((String) null);
		titleBar.setLeftBack("");
		titleBar.setLeftClickListener(backClickListener);

		bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());
	}
}
