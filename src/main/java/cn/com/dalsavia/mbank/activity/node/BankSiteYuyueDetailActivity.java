/*
 * Shows one booking passed as a serialized NodeDetail under the bean extra: branch name, status,
 * the text shown in the password field, type, and the slot's date and hour, plus any queue numbers
 * already obtained. onCreate fills the views, shows a loading indicator and starts
 * LoadTimeSlotCountTask. The arrive button and the back arrow hand off to listener classes that
 * receive this activity. A child screen that returns request code 1 with result 2 and returnType
 * "01" appends its new queue number to the shown list and marks the booking as changed, while the
 * back key sets result 12 for the caller.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.activity.node.model.NodeDetail;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.utils.JsonUtil;
import cn.com.brinevik.mbank.util.StringUtils2;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * 网点排队详情
 * 
 */
public class BankSiteYuyueDetailActivity extends YTActivity {
	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;
	private SessionState appDataManager;

	private TextView bankNameText;
	private TextView statusText;
	private TextView pswText;
	private TextView typeText;
	TextView timeText;
	TextView countText;

	TextView warningText;

	private Button submitArriveButton;

	private Intent intent;
	NodeDetail reserveBean;

	private LinearLayout yourQueueNumLayout;

	private TextView queueNumsText;
	
	private String reserveDate = "";
	private String reserveTime = "";
	private String reserveOrgNum = "";
	private String reserveBookNum = "";
	private ArrayList queueNumList = null;
	
	private String remark = "";
	
	String serverDate = "";
	private String className9 = this.getClass().getName();
	/*查看指定预约的监听类*/
	private View.OnClickListener clickListener = new CheckYuyueListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only request code 1 with result 2 is handled; such a result must come with an intent
		// that carries strQueueNum and returnType.
		if (requestCode == 1 && resultCode == 2) {
			String strQueueNum = data.getStringExtra("strQueueNum");
			String changeNumCode = data.getStringExtra("returnType");
			// Only returnType "01" updates the screen: the new number is appended after a comma to
			// the text already shown, and the panel is made visible in case it was hidden.
			if ("01".equals(changeNumCode)) {
				yourQueueNumLayout.setVisibility(View.VISIBLE);
				queueNumsText.setText(JsonUtil.format(queueNumsText.getText()
						+ "," + strQueueNum));
				typeText.setText("已换号");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 4 is the Android back key code; result 12 is set for the caller and the event still goes
		// on to the superclass.
		if (keyCode == 4) {
			setResult(12);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.setContentView(R.layout.bsb_mb_node_reserve_detail_activity);
		activity = this;
        this.context = this;
		MobileBankApplication.getInstance().activities.add(activity);
		appDataManager = SessionState.getInstance();
		
		intent = this.getIntent();
		// The bean extra must be present, because its fields are read further down without checks.
		reserveBean = (NodeDetail)intent.getSerializableExtra("bean");
		
		titleLayout = (LinearLayout) this.findViewById(R.id.content_title_layout);
		this.titleBar = new TitleBarView(activity);
		this.titleLayout.addView(this.titleBar.createView());
		this.titleBar.setTitle("我的预约");
        this.titleBar.setLeftBack("");
        this.titleBar.setLeftClickListener(new CloseDetailListener(this));
		this.bottomLayout = (LinearLayout) this
				.findViewById(R.id.content_bottom_layout);
		this.bottomBar = new BottomBarView2(activity);
		this.bottomLayout.addView(this.bottomBar.createView());
		bankNameText = (TextView) findViewById(R.id.tvReserveBankName);
		statusText = (TextView) findViewById(R.id.tvReserveStatus);
		pswText = (TextView) findViewById(R.id.tvReservePsw);
		typeText = (TextView) findViewById(R.id.tvReserveType);
		timeText = (TextView) findViewById(R.id.tvReserveTime);
		submitArriveButton = (Button) findViewById(R.id.btnSubmitArrive);
		submitArriveButton.setOnClickListener(clickListener);
		countText = (TextView) findViewById(R.id.tvReserveCount);
		warningText = (TextView) this.findViewById(R.id.tvWarning);

		// 赋值

		bankNameText.setText(reserveBean.getAuthor());
		statusText.setText(reserveBean.getDate());
		pswText.setText(reserveBean.getType());
		typeText.setText(reserveBean.getSender());
		// 时段序号加8即为整点小时
		timeText.setText(reserveBean.getImage()+" "+ String.format("%02d", Integer.parseInt(reserveBean.getId())+8)+":00");
		// The loading indicator is shown before the count task starts.
		this.showLoading("正在加载数据");
		
		(new LoadTimeSlotCountTask(this)).execute();
		SimpleDateFormat formatDate3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		
		/*****自己获得的排队号****/
		yourQueueNumLayout = (LinearLayout)findViewById(R.id.llYourQueueNum);
		queueNumsText = (TextView)findViewById(R.id.tvQueueNums);
		
		// Queue numbers already held are shown only when the bean's code is non-empty; otherwise
		// the panel keeps the visibility set by the layout.
		if(StringUtils2.isNotEmpty(reserveBean.getCode())){
			yourQueueNumLayout.setVisibility(LinearLayout.VISIBLE);
			queueNumsText.setText(JsonUtil.format(reserveBean.getCode()));
		}
		
	}

}
