/*
 * Shows the live queue at one branch. onCreate reads orgName, doBusinessTime and orgNum from the
 * intent, builds the bars and content area, then starts BankSiteQueueListLoadTask behind a loading
 * indicator. Refresh, list taps and the card dialog go to listener classes that receive this
 * activity. When a sub-screen returns with request and result code 100, needRefresh chooses
 * between reloading the card list and submitting the queue request. saveQueueRecord keeps taken
 * tickets in the "sp_quene" preferences.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.adapter2.BankSiteQueueAdapter;
import cn.com.dalsavia.mbank.utils.DateUtils;
import cn.com.brinevik.mbank.util.StringUtils;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.Map;

public class BankSiteQueueActivity extends YTActivity {


	private TitleBarView titleBar;
	private LinearLayout titleLayout;
	private BottomBarView2 bottomBar;
	private LinearLayout bottomLayout;

	private TextView bankNameView;

	private TextView bankTimeView;

	ListView queueList;

	private Intent intent;
	String orgName = "";
	private String doBusinessTime = "";
	String orgNum = "";
	String serviceId = "";
	String printTime = "";
	String queueNo = "";
	String waitCount = "";
	
	 SharedPreferences prefs;
	 SharedPreferences.Editor prefsEditor;
	 
	 AlertDialog.Builder cardDialog;
	 
	 /**
	  * Checked in onActivityResult: true runs BankSiteCardListLoadTask, and false runs
	  * BankSiteQueueSubmitTask.
	  */
	 public boolean needRefresh = false;


	TextView nodeTimeView;
	private View.OnClickListener refreshListener = new BankSiteQueueClickListener(this);
	BankSiteQueueAdapter queueAdapter;
	private AdapterView.OnItemClickListener itemClickListener = new BankSiteQueueItemClickListener(this);
	
    Map queueData ;

	/**
	 * The item checked when the card dialog opens, so the dialog can reopen on the last choice.
	 */
	int selectedCardIndex = 0;

	/**
	 * 保存排号记录；与已存记录同一天时用“|”追加，否则覆盖
	 */
	void saveQueueRecord(String newOrgNum, String newUserId, String newPrintTime, String newQueueNum) {
		// Four keys hold parallel records, so position i in each "|"-joined string belongs to the
		// same ticket.
		String savedOrgNum = prefs.getString("strOrgNum", "");
		String savedUserId = prefs.getString("iserID", "");
		String savedPrintTime = prefs.getString("PRINTTIME", "");
		String savedQueueNum = prefs.getString("strQueueNum", "");
		// If a ticket is already saved for the same calendar day, the new one is appended. For
		// example, a saved PRINTTIME "T1" plus a new "T2" on that day gives "T1|T2". An empty
		// saved time or a different day replaces all four values.
		if (!StringUtils.isEmpty(savedPrintTime)
				&& DateUtils.toDateOnly(newPrintTime).equals(DateUtils.toDateOnly(savedPrintTime))) {
			prefsEditor.putString("strOrgNum", savedOrgNum + "|" + newOrgNum);
			prefsEditor.putString("iserID", savedUserId + "|" + newUserId);
			prefsEditor.putString("PRINTTIME", savedPrintTime + "|" + newPrintTime);
			prefsEditor.putString("strQueueNum", savedQueueNum + "|" + newQueueNum);
		} else {
			prefsEditor.putString("strOrgNum", newOrgNum);
			prefsEditor.putString("iserID", newUserId);
			prefsEditor.putString("PRINTTIME", newPrintTime);
			prefsEditor.putString("strQueueNum", newQueueNum);
		}
		// commit writes synchronously, so the record is saved before this method returns.
		prefsEditor.commit();
	}

	/**
	 * 弹出卡号单选对话框
	 */
	void showCardChoiceDialog(String[] cards) {
		cardDialog = new AlertDialog.Builder(context);
		cardDialog.setTitle("请选择卡号");
		cardDialog.setSingleChoiceItems(cards, selectedCardIndex, new BankSiteQueueChoiceListener(this));
		cardDialog.setPositiveButton("确定", new BankSiteCardSelectListener(this, cards));
		cardDialog.setNegativeButton("取消", new BankSiteDismissListener(this));
		cardDialog.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Both the request code and the result code must be 100. Any other return does nothing
		// here.
		if (requestCode == 100 && resultCode == 100) {
			if(needRefresh){
				showLoading("正在加载数据");
				new BankSiteCardListLoadTask(this).execute();
			}else{
				showLoading("正在加载数据");
				new BankSiteQueueSubmitTask(this).execute();
			}
		}


	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.banksitequeue_layout);
		MobileBankApplication.getInstance().activities.add(activity);

		// The editor is created once and reused by every saveQueueRecord call.
		prefs = getSharedPreferences("sp_quene", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		intent = getIntent();
		orgName = intent.getStringExtra("orgName");
		doBusinessTime = intent.getStringExtra("doBusinessTime");
		orgNum = intent.getStringExtra("orgNum");

		/**
		 * 标题栏
		 */
		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("网点排号");
		titleBar.setLeftBack("");
		titleBar.setLeftClickListener(backClickListener);
		titleBar.setRightText("刷新"+"   ");
		titleBar.setRightClickListener(refreshListener);

		/**
		 * 底部栏
		 */

		bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());

		/**
		 * 内容区
		 */
		bankNameView = (TextView) findViewById(R.id.reserve_bank_name);
		bankTimeView = (TextView) findViewById(R.id.queue_bank_time);
		queueList = (ListView) findViewById(R.id.queue_listview);
		nodeTimeView=(TextView)findViewById(R.id.node_time);
		queueList.setOnItemClickListener(itemClickListener);

		bankNameView.setText(orgName);
		bankTimeView.setText("营业时间: " + doBusinessTime);
        showLoading("正在加载数据");

		new BankSiteQueueListLoadTask(this).execute();
	}
}
