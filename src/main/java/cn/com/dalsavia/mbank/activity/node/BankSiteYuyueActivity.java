/*
 * Lets a user book a visit slot at a bank branch. onCreate reads the branch id, branch name and
 * booked count from the launching intent, or from the application's saved state when isFirst is
 * false, fills the screen, and proposes a default slot through updateTime(1). The chosen slot is
 * held in formatedDate, formatedTime and calendar4. The picker dialog starts from calendar4, and
 * updateTime(2) copies the picker values back into all three. getBookNum and submitReserve fill
 * placeholders in server URL templates and return the server reply directly, while a HandlerThread
 * started in onCreate backs loadHandler and is quit in onDestroy.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.utils.HttpUtils;
import cn.com.dalsavia.mbank.utils.MbankException;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.widget.CustomDatePicker;
import cn.com.brinevik.mbank.widget.CustomTimePicker;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约核心类
 * 
 */
public class BankSiteYuyueActivity extends YTActivity{
	MobileBankApplication app;

	private SessionState appDataManager;
	/**
	 * Looper thread for loadHandler; it is started in onCreate and quit in onDestroy so it does
	 * not outlive the screen.
	 */
	private HandlerThread queueThread;
	/* 标题栏 */
	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	/* 底部栏 */
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;
	/** 是否初次启动 */
	private boolean firstLaunch = true;
	
	private TextView dateText;

	private TextView timeText;
	
	private LinearLayout reserveTimeLayout;

	/**
	 * Both pickers are recreated on every showDateTimePickerDialog call, and updateTime(2) reads
	 * them, so that call only works after the dialog has been shown at least once.
	 */
	CustomDatePicker datePicker;
	
	CustomTimePicker timePicker;
	
	/**
	 * Holds the chosen slot as a date plus a whole hour; both pickers start from it each time the
	 * dialog opens, so the dialog reopens on the last choice.
	 */
	Calendar calendar4;
	
	DateFormat dateFormat3;
	
	Date selectedDate;
	
	/**
	 * Chosen date as yyyy-MM-dd; the dashes are stripped before it is sent.
	 */
	String formatedDate = "";
	
	/**
	 * Chosen hour as H:00 or HH:00; only the part before the colon is sent, zero-padded to two
	 * digits.
	 */
	String formatedTime = "";

	/**
	 * Filled from the bankId, bookNum and bankNames extras in onCreate; bankNames may contain '|'
	 * characters, which are removed before display and submission.
	 */
	String orgNum = "";
	String bookNum = "";
	TextView reserveCountText;
	String bankNames = "";
	
	/**
	 * Created in onCreate with queueThread's looper rather than the main one.
	 */
	BankSiteYuyueWorkerHandler loadHandler;

	Handler updateHandler = new BankSiteYuyueResultHandler(this);

	Handler pickerHandler = new BankSiteYuyueMessageHandler(this);

	View.OnClickListener dateClickListener = new BankSiteTimeViewClickListener(this);

	String dialogMessage = "";
	
	/** 时间 预约信息提示框 的监听类 */
	DialogInterface.OnClickListener dialogListener = new BankSiteYuyueConfirmListener(this);

	String className8 = this.getClass().getName();

	/**
	 * Returns the bookNum value the server reports for the given date, hour and branch. It returns
	 * an empty string when any argument is null, the reply is null or empty, STATUS is not "1", or
	 * the JSON cannot be read.
	 */
	final String getBookNum(String nodeDate,String nodeTime,String nodeOrgNum){
		String bookNum_ = "";
		if(nodeDate!=null&&nodeTime!=null&&nodeOrgNum!=null){
			DateFormat formatDate = new DateFormat();
			// nodeTime must contain a colon or substring throws; "9:00" gives "9", padded below to
			// "09", while "14:00" stays "14".
			String nodeTimeLastTail = nodeTime.substring(0,nodeTime.indexOf(":"));
			if(2!=nodeTimeLastTail.length()){
				nodeTimeLastTail= "0"+nodeTimeLastTail;
			}
			// The date loses its dashes, and bookFlag is always 1 for this query.
			bookNum_ =	ApiUrls.buildServerUrl(ApiUrls.bookNumUrl).
					replace("@date", nodeDate.replace("-", "")).
					replace("@time", nodeTimeLastTail).replace("@orgNum", nodeOrgNum).replace("@bookFlag", "1");
			String msg = XmlFetcher.postWithSession(bookNum_);
			if(null!=msg&&!"".equals(msg)){
				try {
					JSONObject jStatus = new JSONObject(msg);
					String status = jStatus.getString("STATUS");
					// Only STATUS "1" counts as success; any other status clears the result.
					if("1".equals(status)){
						bookNum_ = jStatus.getString("bookNum");
					}else{
						bookNum_ = "";
					}
				} catch (JSONException e) {
					e.printStackTrace();
					bookNum_ = "";
				}

			}else{
				bookNum_ = "";
			}
			
		}
		return bookNum_;
	}
	
	
	
	/**
	 * 更新预约日期和时间的显示
	 * @param datestr
	 * @param timestr
	 */
	private void updateDisplay(String datestr,String timestr) {
		// Dates are stored with dashes but shown with slashes.
		dateText.setText(datestr.replace("-", "/"));
		timeText.setText(timestr);
	}
	
	/**
	 * updateFormatedTime
	 *   加载Activity的时候，主动默认一个时间
	 * @param updateType 1  加载全新预约的时候，取当前时间两小时后的整点（最早9点，14点以后取次日9点）
	 *                   2  用picker控件更新预约时间的时候
	 */
	void updateTime(int updateType){
		//取全新预约
		DateFormat formatDate = new DateFormat();
		// Type 1 picks the default slot. Before 7 it is 09:00 today. From 7 to 14 it is two hours
		// ahead, so at 13:40 it is 15:00. From 15 on it is 09:00 the next day.
		if(updateType == 1){
			Date dateSystem = Calendar.getInstance().getTime();
			int hour = dateSystem.getHours();
			
			if(hour>=0&&hour<7){
				hour = 9;
			}else if(hour<=14&&hour>=7){
				hour+=2;
			}else{
				// Date normalizes an overflowing day, so adding one on the last day of a month
				// moves to the first of the next month.
				dateSystem.setDate(dateSystem.getDate()+1);
				hour = 9;
			}
			// Only the hour is replaced, so calendar4 keeps the current minutes.
			calendar4.setTime(dateSystem);
			calendar4.set(Calendar.HOUR_OF_DAY, hour);
			formatedDate = formatDate.format("yyyy-MM-dd", dateSystem).toString();
			
			// Pads single-digit hours, so 9 gives "09:00" while 16 gives "16:00".
			if(hour>9){
				formatedTime = hour+":00";
			}else{
				formatedTime = "0"+hour+":00";
			}
				
			
			updateDisplay(formatedDate,formatedTime);
		}else if(updateType == 2){
			// The hour here is stored unpadded, for example "9:00"; submitReserve pads it when
			// sending.
			int hour = timePicker.getHour();
			Date curDate = datePicker.getCalendar().getTime();
			calendar4.setTime(curDate);
			calendar4.set(Calendar.HOUR_OF_DAY, hour);
			formatedDate = formatDate.format("yyyy-MM-dd", curDate).toString();
			formatedTime = hour+":00";
			updateDisplay(formatedDate,formatedTime);
		}
	}
	
	/**
	 * 预约提交
	 * @return 服务器返回的信息，请求失败时为空串
	 */
	final String submitReserve(){
		// Stays empty when the post throws, so the caller gets "" on any failure and otherwise the
		// raw server reply.
		String messages = "";
		// formatedTime "9:00" yields "09", the same two-digit hour form getBookNum sends.
		String nodeTimeLastTail = formatedTime.substring(0,formatedTime.indexOf(":"));
		if(2!=nodeTimeLastTail.length()){
			nodeTimeLastTail= "0"+nodeTimeLastTail;
		}
		// The @orgName placeholder gets the branch name with '|' removed and surrounding spaces
		// trimmed.
		String strUrl = ApiUrls.buildServerUrl(ApiUrls.insertBookUrl).replace("@orgNum", orgNum).replace("@date", formatedDate.replace("-", ""))
		.replace("@time", nodeTimeLastTail)
		.replace("@orgName", bankNames.replace("|", "").trim().replace("@bookFlag", "1"));

		try {
			messages = HttpUtils.post(strUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return messages;
	}
	
	/**
	 * 弹出日期时间选择框，可选范围为今天起7天内
	 */
	void showDateTimePickerDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View view = getLayoutInflater().inflate(R.layout.node_datetimepicker_layout, null);
		timePicker = (CustomTimePicker) view.findViewById(R.id.node_reserve_timepicker);
		datePicker = (CustomDatePicker) view.findViewById(R.id.node_reserve_datepicker);
		// Both range bounds are clones of this "now" value, so adjusting them leaves it unchanged.
		selectedDate = Calendar.getInstance().getTime();
		int currentHours = selectedDate.getHours();
		dateFormat3 = new DateFormat();
		String today = DateFormat.format("yyyy-MM-dd", selectedDate).toString();
		datePicker.setOnDateChangedListener(new BankSiteDateSelectListener(this, today, currentHours));
		Date maxDate = (Date) selectedDate.clone();
		// The upper bound is the end of the sixth day after today, which gives seven selectable
		// days including today.
		maxDate.setDate(maxDate.getDate() + 6);
		maxDate.setHours(23);
		maxDate.setMinutes(59);
		maxDate.setSeconds(59);
		Date minDate = (Date) selectedDate.clone();
		// The lower bound is the start of today; it moves to tomorrow below once today's last slot
		// has passed.
		minDate.setHours(0);
		minDate.setMinutes(0);
		minDate.setSeconds(1);
		//设置timepicker 时间范围
		if(currentHours<=7){
			timePicker.setMinHour(9);
			timePicker.refresh();
		}else if(currentHours>14){
			//当天已过可预约时间，最早只能选次日
			minDate.setDate(minDate.getDate() + 1);
			timePicker.setMinHour(9);
			timePicker.refresh();
		}else{
			currentHours += 2;
			timePicker.setMinHour(currentHours);
			timePicker.refresh();
		}
		datePicker.setMaxDate(maxDate);
		datePicker.setMinDate(minDate);
		// Both pickers open on the slot held in calendar4.
		timePicker.setCalendar(calendar4);
		datePicker.setCalendar(calendar4);
		builder.setView(view);
		// One dialogListener serves both buttons and receives the button id to tell them apart.
		builder.setTitle("设置日期时间").setPositiveButton("确定", dialogListener)
				.setNegativeButton("取消", dialogListener).create().show();
	}
	
	/**
	 * 资源初始化
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mb_node_reserve_activity);

		// The inherited activity and context fields are used by the dialog builder and the title
		// and bottom bars.
		activity = this;
        this.context = this;
        MobileBankApplication.getInstance().activities.add(activity);
		app = (MobileBankApplication) this.getApplicationContext();
		appDataManager = SessionState.getInstance();
		// calendar4 must exist before updateTime(1) at the end of onCreate and before the picker
		// opens.
		calendar4 = Calendar.getInstance();
		queueThread = new HandlerThread("LoadDataThread");
		queueThread.start();
		loadHandler = new BankSiteYuyueWorkerHandler(this,queueThread.getLooper());
		
		/********** 读取传入参数 **********/
		Bundle b = this.getIntent().getExtras();
		if (null != b) {
			firstLaunch = b.getBoolean("isFirst", true);
			// 判断firstLaunch是否为true，如果不为true，则所有变量初始化为恢复的状态
			if (!firstLaunch) {
				// On a restore, b is replaced entirely by the application's saved Bundle, so the
				// values below come from there and not from the intent.
				b = app.getSavedState();
			}
			
			bookNum = b.getString("bookNum");
			orgNum  = b.getString("bankId");
			
			bankNames = b.getString("bankNames");
		}
		
		/***银行名称显示**/
		TextView reserve_bank_name = (TextView)findViewById(R.id.reserve_bank_name);
			// bankNames stays "" when no extras were passed, which shows an empty name.
			reserve_bank_name.setText(bankNames.replace("|", ""));
		
		/***预约时间----显示界面----**/
		reserveTimeLayout = (LinearLayout)findViewById(R.id.reserve_time);
		dateText = (TextView)findViewById(R.id.reserve_time_date);
		timeText = (TextView)findViewById(R.id.reserve_time_time);
		
		reserveTimeLayout.setOnClickListener(dateClickListener);
		dateText.setOnClickListener(dateClickListener);
		timeText.setOnClickListener(dateClickListener);
		
		/***预约人数***/
		reserveCountText = (TextView) findViewById(R.id.reserve_count);
		// The count is shown as passed in, so "3" becomes "3人".
		reserveCountText.setText(bookNum+"人");
		
		/*****预约提交******/
		Button btn_node_reserve_submit = (Button) findViewById(R.id.btn_node_reserve_submit);
		btn_node_reserve_submit.setOnClickListener(new BankSiteYuyueButtonClickListener(this));
		
		titleLayout = (LinearLayout) this.findViewById(R.id.content_title_layout);
		this.titleBar = new TitleBarView(activity);
		this.titleLayout.addView(this.titleBar.createView());
		this.titleBar.setTitle("预约网点排号");
        this.titleBar.setLeftBack("");
				this.titleBar.setLeftClickListener(this.backClickListener);
		this.bottomLayout = (LinearLayout) this
				.findViewById(R.id.content_bottom_layout);
		this.bottomBar = new BottomBarView2(activity);
		this.bottomLayout.addView(this.bottomBar.createView());
		
		// This runs only after dateText and timeText are bound, because updateDisplay writes to
		// them.
		updateTime(1);
	}

	@Override
	protected void onDestroy() {
		if (queueThread != null) {
			queueThread.quit();
		}
		super.onDestroy();
	}

}
