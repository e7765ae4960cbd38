/*
 * Shows the rate query menu and opens the chosen rate screen. MoneyAssistantItemClickListener
 * passes the selected index to openRateScreen. That method sets the target class on the shared
 * intent field and starts it without a transition animation.
 */
package cn.com.dalsavia.mbank.activity.finance;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

public class MoneyAssistantActivity extends YTActivity {

	String className = getClass().getName();
	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;
	private ListView listView;
	private GroupAdapter menuAdapter;
	/**
	 * One intent is reused for every launch, and each call overwrites its class name.
	 */
	private Intent intent = new Intent();
	String selectedRate = null;
	String selectedType = null;
	/**
	 * Labels in the same order as the cases of openRateScreen.
	 */
	String[] menuItems = new String[] { "存款利率", "贷款利率" };
	private AdapterView.OnItemClickListener itemClickListener = new MoneyAssistantItemClickListener(this);

	/**
	 * An index other than 0 or 1 sets no class, so the intent keeps the class from an earlier
	 * call, or has none on the first call.
	 */
	public final void openRateScreen(int index) {
		switch (index) {
		case 0:
			intent.setClassName(AppConfig.appPackage,
					"cn.com.dalsavia.mbank.activity.finance.FinanceSaveRateActivity");
			break;
		case 1:
			intent.setClassName(AppConfig.appPackage,
					"cn.com.dalsavia.mbank.activity.finance.FinanceLoanRateActivity");
			break;
		}
		startActivity(intent);
		// Passing 0 for both arguments turns off the enter and exit animations for this launch.
		overridePendingTransition(0, 0);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		activity = this;
		// activity and context are set before the bars are built, since those views receive
		// activity.
		context = this;
		setContentView(R.layout.bsb_child_menu_listview);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnItemClickListener(itemClickListener);
		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
        titleBar = new TitleBarView(activity);
        titleLayout.addView(titleBar.createView());
        titleBar.setTitle("利率查询");
        titleBar.setLeftBack("");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(super.backClickListener);
        bottomLayout = (LinearLayout)findViewById(R.id.content_bottom_layout);
        bottomBar = new BottomBarView2(activity);
        bottomLayout.addView(bottomBar.createView());
		menuAdapter = new GroupAdapter(this, (byte) 0);
		listView.setAdapter(menuAdapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// When AppConfig.debugEnabled is true, the screen closes itself whenever it resumes,
		// including right after creation.
		if (AppConfig.debugEnabled) {
			activity.finish();
		}
	}

}
