/*
 * First level of the charge standard screens. It shows a list of charge types, with a refresh
 * button in the title bar. onCreate builds the bars, shows the loading indicator and starts
 * LoadChargeMenuThread. ChargeStandardHandler updates the list on the main thread. Tapping a row
 * opens ChargeStandardMenu2Activity for that type.
 */
package cn.com.dalsavia.mbank.activity.charge;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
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

public class ChargeStandardView extends YTActivity
{
	// 日志标签
	String logTag = getClass().getName();
	// 页面标题
	String titleText4 = "资费标准";
	// 内容区域
	LinearLayout contentLayout;
	ListView listView;
	ChargeStandardAdapter adapter;
	TextView emptyText;
	/**
	 * One Intent is shared by every row click; its messageId extra is overwritten on each tap.
	 */
	Intent intent = new Intent();
	/**
	 * The row click listener reads this list by position to find the tapped type's id.
	 */
	List items = new ArrayList();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.bsb_charge_standard_list_view);
		activity = this;
		
		MobileBankApplication.getInstance().activities.add(activity);
    	

		// 加载标题栏布局
		this.titleLayout = ((LinearLayout) this.findViewById(R.id.content_title_layout));
		this.titleBar = new TitleBarView(this.activity);
		this.titleLayout.addView(this.titleBar.createView());
		this.titleBar.setTitle("资费标准");
		// The right title button, labelled "刷新" (refresh), starts a fresh load through
		// refreshListener.
		this.titleBar.setRightButton(R.drawable.title_btn, "刷新");
		this.titleBar.setRightClickListener(this.refreshListener);
		this.titleBar.setLeftBack("");
		this.titleBar.setLeftClickListener(this.backClickListener);

		this.bottomLayout = ((LinearLayout) findViewById(R.id.content_bottom_layout));
		this.bottomBar = new BottomBarView2(this.activity);
		this.bottomLayout.addView(this.bottomBar.createView());

		// 数据为空时的提示
		this.emptyText = ((TextView) findViewById(R.id.nothingText));

		// The content area stays in its layout state until ChargeStandardHandler shows it after a
		// successful load.
		contentLayout = ((LinearLayout) findViewById(R.id.content_layout));

		// 显示加载等待条
		showDefaultLoading();
		// 加载列表信息
		new LoadChargeMenuThread(this).start();

		// 将数据赋给适配器
		adapter = new ChargeStandardAdapter(this, (byte) 0);
		// 资费标准列表
		listView = ((ListView) findViewById(R.id.listView));
		// 加载数据
		listView.setAdapter(adapter);
		// A zero cache colour hint means the list draws no solid background colour while it
		// scrolls.
		listView.setCacheColorHint(0);
		// Row taps go to ChargeStandardItemClickListener.
		listView.setOnItemClickListener(itemClickListener);
		
	}

	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;

	/**
	 * Built during construction, so the listener is ready before onCreate hands it to the title
	 * bar.
	 */
	private View.OnClickListener refreshListener = new ChargeStandardRefreshListener(this);
	private AdapterView.OnItemClickListener itemClickListener = new ChargeStandardItemClickListener(this);
	// 更新资费标准列表
	Handler handler = new ChargeStandardHandler(this);

	@Override
	public void onResume()
	{
		super.onResume();
		// When AppConfig.debugEnabled is true, this screen finishes on every resume, including the
		// first one, and fades out.
		if (AppConfig.debugEnabled)
		{
			this.activity.finish();
			this.activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}
}
