/*
 * Displays one queue ticket's service, number, wait count and print time, taken from intent
 * extras. onCreate fills the text views for either the nodeState or the queueState extra and
 * builds the title bar with a refresh button. It then loads the saved ticket list under NodeInfo
 * and drops entries whose time equals the moment the activity was created. submitNodeInfo joins
 * that list into one JSON request and sends it from a background thread through
 * ReservationRefreshRunnable.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.http.PaihaoInfo;
import cn.com.brinevik.mbank.location.CommonUtil;
import cn.com.brinevik.mbank.views.BottomBarView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.HttpClient;
import org.json.JSONObject;

public class NodeDetailActivity extends YTActivity {

	
	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView bottomBar;
	static HttpClient httpClient = null;
	TextView nameText;//service
	TextView nodeNameText;//node
	TextView queueNumText;
	TextView waitNumText;
	TextView timeText;
	String nodeName;

	final String className = getClass().getName();

	List paihaoList = new ArrayList();
	/**
	 * Captured once when the activity object is built, so the filter in onCreate compares against
	 * that moment and not the current time.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * hh is the 12-hour clock field, so a stored time matches only if it uses the same form.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
	Handler handler = new NodeDetailHandler(this);

	//将各条排号信息以"|"拼接后在后台线程中提交
	static void submitNodeInfo(NodeDetailActivity activity) {
		// Each field collects one value per ticket followed by '|', and the last '|' is cut off
		// below, so tickets with orgNum A and B give "A|B".
		String orgNums = "";
		String ids = "";
		String printTimes = "";
		String iserIds = "";
		String queueNums = "";
		for (int i = 0; i < activity.paihaoList.size(); i++) {
			PaihaoInfo info = (PaihaoInfo) activity.paihaoList.get(i);
			orgNums = orgNums + info.orgNum + "|";
			ids = ids + info.recordId + "|";
			printTimes = printTimes + info.detailTime + "|";
			iserIds = iserIds + info.userId + "|";
			queueNums = queueNums + info.queueNum + "|";
		}
		JSONObject object = new JSONObject();
		// With an empty list the trim calls substring(0, -1), which throws; the catch swallows it,
		// so no loading is shown and no thread starts.
		try {
			object.put("strOrgNum", orgNums.substring(0, orgNums.length() - 1));
			object.put("id", ids.subSequence(0, ids.length() - 1));
			object.put("dtPrintTime", printTimes.substring(0, printTimes.length() - 1));
			object.put("iserID", iserIds.substring(0, iserIds.length() - 1));
			object.put("strQueueNum", queueNums.subSequence(0, queueNums.length() - 1));
			String request = object.toString();
			String tag = activity.className;
			// The loading indicator goes up before the thread starts; the runnable receives only
			// the activity and the request JSON string.
			activity.showDefaultLoading();
			new Thread(new ReservationRefreshRunnable(activity, request)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mb_node_detail);
		activity = this;
		
		MobileBankApplication.getInstance().activities.add(activity);
		
		nameText = (TextView) findViewById(R.id.detail_name);
		nodeNameText = (TextView) findViewById(R.id.nodeName);
		queueNumText = (TextView) findViewById(R.id.detail_queueNum);
		waitNumText = (TextView) findViewById(R.id.detail_waitNum);
		timeText = (TextView) findViewById(R.id.detail_time);
		
		Bundle extras = getIntent().getExtras();
	     if (extras != null) {
	          String flag = extras.getString("state");
	          nodeName = extras.getString("nodeName");
	          nodeNameText.setText(nodeName);
	          String tag = className;
	          String logString = "排号界面传过来的网点名称:"+nodeName;
	          // Both states fill the same views, but only nodeState checks that detailTime is not
	          // blank before looking for '.'. Text from the last '.' onward is dropped, so
	          // "10:20:30.5" shows as "10:20:30".
	          if("nodeState".equals(flag)){
	        	  String serviceName = extras.getString("serviceName");
	        	  String queueNum = extras.getString("queueNum");
	        	  int waitNum = extras.getInt("waitNum");
	        	  String detailTime = extras.getString("detailTime");
                  nameText.setText(serviceName);
                  queueNumText.setText(queueNum);
                  waitNumText.setText(String.valueOf(waitNum));
                  if (StringUtils.isNotBlank(detailTime) && detailTime.contains(".")) {
                          timeText.setText(detailTime.substring(0,detailTime.lastIndexOf(".")));
                  } else {
                          timeText.setText(detailTime);
                  }
	          }else if("queueState".equals(flag)){
	        	  String serviceName = extras.getString("serviceName");
	        	  String queueNum = extras.getString("queueNum");
	        	  int waitNum = extras.getInt("waitNum");
	        	  String detailTime = extras.getString("detailTime");
                  nameText.setText(serviceName);
                  queueNumText.setText(queueNum);
                  waitNumText.setText(String.valueOf(waitNum));
                  if (detailTime.contains(".")) {
                          timeText.setText(detailTime.substring(0,detailTime.lastIndexOf(".")));
                  } else {
                          timeText.setText(detailTime);
                  }
	          }
	     }

		//加载头部标题栏
		titleLayout = (LinearLayout)findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("排号详情");
		titleBar.setLeftBack("");
		titleBar.setRightText(null);
		//为左边按钮设置事件
		titleBar.setLeftClickListener(backClickListener);
		//设置头部右边按钮
		titleBar.setRightButton(R.drawable.title_btn,"刷新");
		//为右边按钮设置事件
		titleBar.setRightClickListener(new NodeDetailClickListener(this));
		//加载底部按钮栏
		bottomLayout = (LinearLayout)findViewById(R.id.content_bottom_layout);
		bottomBar = new BottomBarView(activity);
		bottomLayout.addView(bottomBar.createView(2));
		
		// An entry is removed when its detailTime, cut at the last '.', equals the creation time
		// in dateFormat. The i-- after each remove keeps the element that shifts into slot i from
		// being skipped.
		paihaoList = CommonUtil.loadPaihaoList(this, "NodeInfo");
		int position = 0;
		String timeString  = "";
		for(int i = 0; i < paihaoList.size(); i++){
			timeString = ((PaihaoInfo)paihaoList.get(i)).detailTime;
			position = timeString.length();
			if(timeString.contains(".")){
				position = timeString.lastIndexOf(".");
			}
			timeString = timeString.substring(0, position);
			if(timeString.equals(dateFormat.format(calendar.getTime()))){
				paihaoList.remove(i);
				i--;
			}
		}
	}
}
