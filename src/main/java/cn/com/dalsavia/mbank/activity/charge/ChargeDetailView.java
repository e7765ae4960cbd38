/*
 * Screen that shows the detail of one charge standard as an expandable list with every group open.
 * onCreate reads headTitle and messageId from the Intent, builds the title and bottom bars, shows
 * the loading indicator and starts ChargeDetailLoadThread. That thread fills groups and children
 * and posts to handler4. ChargeDetailHandler then refreshes the adapter, expands all groups and
 * hides the loading indicator. Group and child clicks are consumed, so the list does not change on
 * a tap.
 */
package cn.com.dalsavia.mbank.activity.charge;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.listview.CornerExpandListView;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class ChargeDetailView extends YTActivity implements ExpandableListView.OnCreateContextMenuListener,ExpandableListView.OnChildClickListener
{
	// 日志标签
	String logTag = getClass().getName();
	// 页面标题
	String titleText2 = "资费标准详情页面";
	// 服务器返回的消息ID
	String messageId;
	/**
	 * The expandable list whose visibility ChargeDetailHandler switches with emptyText.
	 */
	CornerExpandListView expandListView;
	/**
	 * Adapter bound to groups and children; it reads them again when notifyDataSetChanged is
	 * called.
	 */
	SimpleExpandableListAdapter adapter;
	// 数据为空时的提示
	TextView emptyText;
	/**
	 * Group rows: maps keyed by "title", filled by the load thread.
	 */
	List groups = new ArrayList();
	/**
	 * Child rows, one list per group and kept in step with groups by index; each list holds one
	 * map keyed by "contentView".
	 */
	List children = new ArrayList();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        setContentView(R.layout.bsb_charge_standard_detail_view);
		// The inherited activity field must point at this screen before the listeners and the load
		// thread use it as a Context.
		activity = this;
		// Registers this screen in the application-wide activities list.
		MobileBankApplication.getInstance().activities.add(activity);

		// 加载标题栏布局
		titleLayout = ((LinearLayout) this.findViewById(R.id.content_title_layout));
		this.titleBar = new TitleBarView(this.activity);
		this.titleLayout.addView(this.titleBar.createView());
		// 标题名称
		String headTitle = super.getIntent().getStringExtra("headTitle");
		this.titleBar.setTitle(headTitle);
		
		titleBar.setRightText(null);
		titleBar.setLeftBack("");
		// The left back button uses backClickListener, which is inherited from YTActivity.
		titleBar.setLeftClickListener(this.backClickListener);

		// 标准信息资费标准版本ID
		this.messageId = getIntent().getStringExtra("messageId");

		bottomLayout = ((LinearLayout) findViewById(R.id.content_bottom_layout));
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());

		// 数据为空时的提示
		emptyText = ((TextView) findViewById(R.id.nothingText));

		// 显示加载等待条
		showDefaultLoading();
		// 加载列表信息
		new ChargeDetailLoadThread(this).start();

		// The list and adapter are set after the load thread starts. handler4 runs on the main
		// thread after onCreate returns, so the adapter exists before any result is handled.
		expandListView = (CornerExpandListView) findViewById(R.id.expandableListView);
		expandListView.setGroupIndicator(getResources().getDrawable(R.drawable.expand_collapse));

		// 生成一个Adapter
		adapter = new SimpleExpandableListAdapter(activity, groups, R.layout.bsb_charge_standard_group_view, new String[] { "title" },
				new int[] { R.id.title }, children, R.layout.bsb_charge_detail_item_view, new String[] { "contentView", "contentView" },
				new int[] { R.id.contentView, R.id.contentView });
		// 加载数据
		expandListView.setAdapter(adapter);
		// 不显示分割线
		expandListView.setDividerHeight(0);
		// A zero cache colour hint means the list draws no solid background colour while it
		// scrolls.
		expandListView.setCacheColorHint(0);
		// Child clicks go to onChildClick below, which consumes them.
		expandListView.setOnChildClickListener(this);
		// Group clicks are consumed, which stops groups from being collapsed.
		expandListView.setOnGroupClickListener(groupClickListener);

		// 展开所有分组
		int groupCount = adapter.getGroupCount();
		// The load has usually not finished here, so the count is often zero; ChargeDetailHandler
		// expands the groups again after the data arrives.
		for (int i = 0; i < groupCount; i++)
		{
			expandListView.expandGroup(i);
		}
	}

	/**
	 * Returns true so a child tap counts as handled and nothing else happens.
	 */
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
	{
		return true;
	}

	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;

	/**
	 * Field initializers run when the activity is constructed, so this listener and handler4 exist
	 * before onCreate uses them.
	 */
	private ExpandableListView.OnGroupClickListener groupClickListener = new ChargeDetailGroupClickListener(this);
	/**
	 * Created on the main thread during construction, this Handler is bound to the main Looper,
	 * which lets the background loader post UI updates safely.
	 */
	Handler handler4 = new ChargeDetailHandler(this);
}
