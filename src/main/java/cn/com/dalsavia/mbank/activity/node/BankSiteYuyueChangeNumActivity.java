/*
 * Shows the service list of one branch for taking a queue number, loaded by LoadServiceListTask
 * while a loading indicator is shown. The branch comes from the launching intent: a serialized
 * NodeDetail under yuyueBean, whose author is shown as the branch name and whose remark is shown
 * as the business hours, plus the orgNum and time extras. The title bar's right button and the
 * list rows hand off to listener classes that receive this activity. When a child screen returns
 * with request and result code 100, the data is reloaded through ChangeNumTask when changeNumMode
 * is set, and through LoadServiceListTask otherwise.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.activity.node.model.NodeDetail;
import cn.com.dalsavia.mbank.android.adapter2.BankSiteQueueAdapter;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.Map;

public class BankSiteYuyueChangeNumActivity extends YTActivity {
	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;
	String bankName = "";
	
	/**
	 * Rebuilt on each showCardDialog call.
	 */
	AlertDialog.Builder cardDialog;
	Map cardMap;
	private String bookNum = "";
	private String orgNum = "";
	private TextView bankNameText;
	private TextView node_time;
	private TextView queueTimeText;
	
	String queueBankNameText = "";
	String cardNum = "";
	String serviceId = "";
	String serviceName = "";
	
	/**
	 * Decides which task reloads the screen in onActivityResult.
	 */
	boolean changeNumMode = false;
	
	String queueTime = "";
	
	private View.OnClickListener refreshListener = new BankSiteChangeNumClickListener(this);

	ListView queueListView;
	BankSiteQueueAdapter queueAdapter;
	NodeDetail reserveBean;
	Intent intent;
	/**
	 * Index preselected in the card dialog; 0 checks the first card.
	 */
	int selectedCard = 0;
	
	/*银行机构列表点击监听器*/
    private AdapterView.OnItemClickListener itemClickListener = new BankSiteYuyueItemClickListener(this);
	
	/**
	 * 弹出卡号选择框
	 * @param cards 可选的卡号
	 */
	void showCardDialog(String[] cards) {
		// The confirm listener gets the same cards array that is listed, and selectedCard decides
		// which entry starts checked.
		cardDialog = new AlertDialog.Builder(context);
		cardDialog.setTitle("请选择卡号");
		cardDialog.setSingleChoiceItems(cards, selectedCard, new ChangeNumChoiceListener(this));
		cardDialog.setPositiveButton("确定", new ChangeNumConfirmListener(this, cards));
		cardDialog.setNegativeButton("取消", new DismissDialogListener(this));
		cardDialog.create().show();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only the pair 100/100 triggers a reload; any other result is ignored.
		if(requestCode == 100 && resultCode == 100){
			//更新信息
			if(changeNumMode){
				//切换到排号
				this.showLoading("正在加载数据");
				(new ChangeNumTask(this)).execute();
			}else{
				this.showLoading("正在加载数据");
				(new LoadServiceListTask(this)).execute();
			}
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.banksitequeue_layout);
		MobileBankApplication.getInstance().activities.add(activity);
		intent = this.getIntent();
		// The yuyueBean extra must be present because its author and remark are read right away.
		reserveBean = (NodeDetail)intent.getSerializableExtra("yuyueBean");
		bankName = reserveBean.getAuthor();
		orgNum = intent.getStringExtra("orgNum");
		queueTime = intent.getStringExtra("time");
		titleLayout = (LinearLayout) this.findViewById(R.id.content_title_layout);
		this.titleBar = new TitleBarView(activity);
		this.titleLayout.addView(this.titleBar.createView());
		this.titleBar.setTitle("申请排号");
        this.titleBar.setLeftBack("");
        this.titleBar.setLeftClickListener(this.backClickListener);
		this.titleBar.setRightText("刷新   ");
		this.titleBar.setRightClickListener(refreshListener);
		this.bottomLayout = (LinearLayout) this
				.findViewById(R.id.content_bottom_layout);
		this.bottomBar = new BottomBarView2(activity);
		this.bottomLayout.addView(this.bottomBar.createView());
		bankNameText = (TextView)findViewById(R.id.reserve_bank_name);
		queueTimeText = (TextView)findViewById(R.id.queue_bank_time);
		queueListView = (ListView)findViewById(R.id.queue_listview);
		node_time = (TextView)findViewById(R.id.node_time);
		// This text view is kept hidden on this screen.
		node_time.setVisibility(View.GONE);
		queueListView.setOnItemClickListener(itemClickListener);
		bankNameText.setText(bankName);
		queueTimeText.setText("营业时间: "+reserveBean.getRemark());
		// The indicator is shown before the first load task starts.
		this.showLoading("正在加载数据");
		(new LoadServiceListTask(this)).execute();
	}
	
}
