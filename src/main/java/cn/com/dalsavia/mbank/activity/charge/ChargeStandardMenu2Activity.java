/*
 * Second level of the charge standard screens. It lists the sub-types of the charge type whose id
 * arrives as messageId. onCreate builds the bars, shows the loading indicator and starts
 * ChargeStandardMenu2LoadThread. That thread replaces items2 and posts to handler5, whose
 * ChargeStandardMenu2Handler refreshes ChargeStandardMenu2Adapter. Tapping a row opens
 * ChargeDetailView for that sub-type.
 */
package cn.com.dalsavia.mbank.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ChargeStandardMenu2Activity extends YTActivity
{
	// 日志标签
	String logTag = getClass().getName();
	// 页面标题
	String titleText3 = "资费标准 2";
	// 服务器返回的消息ID
	String messageId;
	/**
	 * One Intent is shared by every row click; each click overwrites its headTitle and messageId
	 * extras before starting the detail screen.
	 */
	Intent intent = new Intent();
	ListView listView;
	ChargeStandardMenu2Adapter adapter;
	// 数据为空时的提示
	TextView emptyText;
	// 内容区域
	LinearLayout contentLayout;
	/**
	 * Replaced as a whole by the load thread. The adapter and click listener always read this
	 * field, so they see the new list.
	 */
	List items2 = new ArrayList();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		String tips = this.logTag;
		super.onCreate(savedInstanceState);
        setContentView(R.layout.bsb_charge_standard_list_view);
        
		String tips2 = this.logTag;
		// The inherited activity field must be set before the bars, adapter and load thread use it
		// as a Context.
		activity = this;
		
		// Adds this screen to the application-wide activities list.
		MobileBankApplication.getInstance().activities.add(activity);

		// 加载标题栏布局
		titleLayout = ((LinearLayout) this.findViewById(R.id.content_title_layout));
		this.titleBar = new TitleBarView(this.activity);
		this.titleLayout.addView(this.titleBar.createView());
		titleBar.setTitle("资费标准");
		titleBar.setLeftBack("");
		titleBar.setLeftClickListener(this.backClickListener);

		bottomLayout = ((LinearLayout) findViewById(R.id.content_bottom_layout));
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());

		// The content area starts in the layout's own state and is made visible by
		// ChargeStandardMenu2Handler on success.
		contentLayout = ((LinearLayout) findViewById(R.id.content_layout));

		// 数据为空时的提示
		emptyText = ((TextView) findViewById(R.id.nothingText));

		// 标准信息资费标准版本ID
		messageId = getIntent().getStringExtra("messageId");

		// 显示加载等待条
		showDefaultLoading();
		// 加载列表信息
		new ChargeStandardMenu2LoadThread(this).start();

		// 将数据赋给适配器
		adapter = new ChargeStandardMenu2Adapter(this);
		// 资费标准列表
		listView = ((ListView) findViewById(R.id.listView));
		// 加载数据
		listView.setAdapter(adapter);
		// A zero cache colour hint means the list draws no solid background colour while it
		// scrolls.
		listView.setCacheColorHint(0);
		// Row taps go to ChargeStandardMenu2ItemClickListener, which opens the detail screen.
		listView.setOnItemClickListener(itemClickListener);
		
	}

	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;

	/**
	 * Built during construction, so the listener is ready before onCreate attaches it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ChargeStandardMenu2ItemClickListener(this);

	// 更新页面内容列表
	Handler handler5 = new ChargeStandardMenu2Handler(this);

	/**
	 * When AppConfig.debugEnabled is true, this screen finishes on every resume, including the
	 * first one after onCreate, and fades out.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		if (AppConfig.debugEnabled)
		{
			activity.finish();
			activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}
}
