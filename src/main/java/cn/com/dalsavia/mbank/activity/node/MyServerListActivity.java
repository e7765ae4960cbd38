/*
 * Shows the customer's branch queue tickets and reservations in two tabbed lists, and builds
 * request URLs for the pop-menu actions on the reservation held in detail. onCreate wires the
 * title bar, the bottom bar, the four pop-menu buttons and both tabs, then clicks the queue tab
 * because yuyueSelected starts false. refreshData shows a loading message and starts the load task
 * for whichever tab yuyueSelected marks. The static parse methods turn server JSON arrays into
 * NodeSummary queue items and NodeDetail reservation items. buildRequestBody reads the detail
 * field, so a reservation must be stored there before a button asks for its URL.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.activity.node.model.NodeDetail;
import cn.com.dalsavia.mbank.activity.node.model.NodeSummary;
import cn.com.dalsavia.mbank.android.adapter2.QueueListAdapter;
import cn.com.dalsavia.mbank.android.adapter2.ServiceYuyueAdapter;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.DateUtils;
import cn.com.brinevik.mbank.util.StringUtils2;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public
class MyServerListActivity extends YTActivity{


	ListView yuyueListView;
	ListView queueListView;
	QueueListAdapter queueAdapter;//排号的adapter
	ServiceYuyueAdapter yuyueAdapter;//预约排号的adapter
	String orgNum;
	Button editButton;//修改按钮
	Button undoButton;//撤销按钮
	private Button viewButton;//查看预约按钮
	private Button cancelButton;//取消按钮
	private LinearLayout bottomLayout;
	TextView emptyMessage;
	NodeDetail detail;
	NodeSummary summary;
	LinearLayout popMenu;//pop菜单
	/**
	 * False means the queue tab is current; onCreate and refreshData branch on it to choose the
	 * tab and the load task.
	 */
	boolean yuyueSelected = false;
	TextView yuyueTab;
	TextView queueTab;
	private LinearLayout titleLayout;
	TitleBarView titleBar;
	private BottomBarView2 bottomBar;
	LinearLayout tabsLayout;
	SharedPreferences queuePrefs;
	/**
	 * Shared by the cancel, undo, view and edit buttons, which differ only by their view id.
	 */
	private View.OnClickListener operationListener=new ServerListOperationListener(this);

	AdapterView.OnItemClickListener yuyueItemListener=new ServerListItemClickListener(this);
	AdapterView.OnItemClickListener queueItemListener=new QueueItemClickListener(this);

	/**
	 * A static, package-visible way into the private builder, so other classes can get a URL for a
	 * button id.
	 */
	static String getRequestUrl(MyServerListActivity activity, int id){
		return activity.buildRequestBody(id);
	}

	/**
	 * Fills the URL template chosen by button id with values from detail. With detail null, or
	 * with an id other than view, edit or undo, the result is the empty string, because replacing
	 * inside "" changes nothing.
	 */
	private String buildRequestBody(int id){
		String url = "";
		if(detail==null){
			return url;
		}
		switch (id)
		{
		case R.id.btn_view:
			url = ApiUrls.pp140003Url;
			break;
		case R.id.btn_edit:
			url = ApiUrls.pp140002Url;
			break;
		case R.id.btn_undo:
			url = ApiUrls.checkPwdUrl;
			break;
		default:
			break;
		}
		String a0000134 = "";
		String a0000135a = "";
		String a0000135b = "";
		String a0000140 = "";
		String a0000144 = "";
		String a0000145 = "";
		String a0000146 = "";
		String a0000147 = "";
		String a0000150 = "";
		String a0000148 = "";
		// Only these name-like fields are URL-encoded as UTF-8; if encoding fails, the fields not
		// yet reached stay empty strings.
		try{
			a0000134 = URLEncoder.encode(detail.getContent(), "UTF-8");
			a0000135a = URLEncoder.encode(detail.getName(),"UTF-8");
			a0000135b = URLEncoder.encode(detail.getDepartment(),"UTF-8");
			a0000140 = URLEncoder.encode(detail.getPhone(),"UTF-8");
			a0000144 = URLEncoder.encode(detail.getEmail(),"UTF-8");
			a0000145 = URLEncoder.encode(detail.getWebsite(),"UTF-8");
			a0000146 = URLEncoder.encode(detail.getRegion(),"UTF-8");
			a0000147 = URLEncoder.encode(detail.getLevel(),"UTF-8");
			a0000148 = URLEncoder.encode(detail.getTag(),"UTF-8");
			a0000150 = URLEncoder.encode(detail.getAddress(),"UTF-8");
		}catch(UnsupportedEncodingException e){
			String msg = "getUrlPath cpt_func_ e:"+e;
		}

		// String.replace swaps every literal occurrence, so a placeholder absent from the chosen
		// template is ignored; the encoded customer name fills both @bookCustomerName and
		// @processCustomerName.
		url=url.replace("@keyType", detail.getSource());
		url=url.replace("@keyNum",detail.getStatus());
		url=url.replace("@phoneNum", detail.getSummary());
		url=url.replace("@bookCustomerName", a0000134);
		url=url.replace("@bookDate", detail.getImage());
		url=url.replace("@bookOrgNum", detail.getLink());
		url=url.replace("@a0000134a", a0000135a);
		url=url.replace("@a0000135a", a0000135b);
		url=url.replace("@a0000140a", a0000140);
		url=url.replace("@a0000144a", a0000144);
		url=url.replace("@a0000145a", a0000145);
		url=url.replace("@a0000146a", a0000146);
		url=url.replace("@a0000147a", a0000147);
		url=url.replace("@a0000148a", a0000148);
		url=url.replace("@a0000150a", a0000150);
		url=url.replace("@bookSequenceNum", detail.getCategory());
		url=url.replace("@iDocId",detail.getExtra());
		url=url.replace("@iInputId", detail.getReserved());
		url=url.replace("@processCustomerName", a0000134);
		url=url.replace("@inputContent", "");

		// The type and flag placeholders get fixed values whichever button asked.
		url=url.replace("@operationType", "3");
		url=url.replace("@scenarioOperationType", "3");
		url=url.replace("@iInputOperationType", "3");
		url=url.replace("@flag", "1");
		return url;
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		// Both checks run whatever the requestCode: result 100 reloads the current tab, and 10086
		// clicks the reservation tab, which runs its listener.
		if(100==resultCode){
			refreshData();
		}
		if(resultCode==10086){
			yuyueTab.performClick();
		}
	}

	/**
	 * Shows the loading message, then starts the task for the current tab with no arguments; on
	 * the reservation tab the pop menu is hidden first.
	 */
	final void refreshData(){
		showLoading("正在加载数据");
		if(yuyueSelected){
			hidePopMenu();//隐藏pop菜单
			new ReservationLoadTask(this).execute(new String[0]);
		}else{
			new QueueInfoLoadTask(this).execute(new String[0]);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myservicelist_avtivity);
		emptyMessage=(TextView) findViewById(R.id.empty_message);
		activity=this;
		context=this;
		//将页面添加到列表中
		MobileBankApplication.getInstance().activities.add(activity);
		//获取SharePreference
		queuePrefs=getSharedPreferences("sp_quene", MODE_PRIVATE);
		titleLayout = (LinearLayout)findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("我的服务");
		titleBar.setLeftBack("");
		titleBar.setRightText("刷新   ");
		//为左边按钮设置事件
		titleBar.setLeftClickListener(backClickListener);
		//为右边按钮设置事件
		titleBar.setRightClickListener(new RefreshServerListListener(this));
		//加载底部按钮栏
		bottomLayout = (LinearLayout)findViewById(R.id.content_bottom_layout);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());
		//获取elements
		popMenu=(LinearLayout) findViewById(R.id.ll_pop_menu);
		cancelButton=(Button) findViewById(R.id.btn_cancel);
		undoButton=(Button) findViewById(R.id.btn_undo);
		viewButton=(Button) findViewById(R.id.btn_view);
		editButton=(Button) findViewById(R.id.btn_edit);
		cancelButton.setOnClickListener(operationListener);
		undoButton.setOnClickListener(operationListener);
		viewButton.setOnClickListener(operationListener);
		editButton.setOnClickListener(operationListener);
		//获取listView
		yuyueListView=(ListView)findViewById(R.id.listView_yuyue);
		queueListView=(ListView)findViewById(R.id.listView_queue);
		tabsLayout=(LinearLayout) findViewById(R.id.content_content_tabs);
		yuyueTab=(TextView) findViewById(R.id.tv_yuyue_click);
		queueTab=(TextView) findViewById(R.id.tv_queue_click);
		yuyueTab.setOnClickListener(new StartLoadingListener(this));
		queueTab.setOnClickListener(new ReloadOrgListener(this));
		//默认显示排号列表
		if(!yuyueSelected){
			// performClick runs the tab listener at once, so it comes after every view field above
			// has been assigned.
			queueTab.performClick();
		}else{
			yuyueTab.performClick();
		}
	}

	//切换选项卡的背景和文字颜色
	static void updateTabStyle(MyServerListActivity activity, boolean isQueue){
		// The selected tab's text turns white and the other tab's turns bsb_red_yellow, with the
		// matching background behind both.
		if(isQueue){
			activity.tabsLayout.setBackgroundResource(R.drawable.server_queue);
			activity.queueTab.setTextColor(activity.getResources().getColor(R.color.white));
			activity.yuyueTab.setTextColor(activity.getResources().getColor(R.color.bsb_red_yellow));
		}else{
			activity.tabsLayout.setBackgroundResource(R.drawable.server_yuyue);
			activity.queueTab.setTextColor(activity.getResources().getColor(R.color.bsb_red_yellow));
			activity.yuyueTab.setTextColor(activity.getResources().getColor(R.color.white));
		}
	}

	/**
	 * Reads the first num entries into NodeSummary items, dropping '|' from the branch name and
	 * mapping strStatus "0" to 排队中 and any other value to 已过期. A missing key, or a num above the
	 * array length, ends the loop and returns the items parsed so far; for example, num 3 with a
	 * bad second entry returns one item.
	 */
	static List parseQueueList(JSONArray jsonArray, int num){
		List list=new ArrayList();
		for(int i=0;i<num;i++){
			try {
				NodeSummary item = new NodeSummary();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				item.setTitle(jsonObject.getString("OrgName").replace("|", ""));
				item.setSource(jsonObject.getString("PRINTTIME"));
				item.setUrl(jsonObject.getString("strQueueNum"));
				item.setSummary(jsonObject.getString("strOrgNum"));
				item.setContent(jsonObject.getString("serviceName"));
				String strStatus=jsonObject.getString("strStatus");
				item.setDate("0".equals(strStatus)?"排队中":"已过期");
				item.setAuthor(jsonObject.getString("waitNum"));
				item.setImage(jsonObject.getString("iserID"));
				list.add(item);
			}catch(Exception e){
				e.printStackTrace();
				return list;
			}
		}
		return list;
	}

	/**
	 * Visibility 8 is View.GONE, so the menu and its edit and undo buttons take no space; the view
	 * and cancel buttons are left as they are.
	 */
	public final void hidePopMenu(){
		popMenu.setVisibility(8);
		editButton.setVisibility(8);
		undoButton.setVisibility(8);
	}

	@Override
	public void onResume(){
		super.onResume();
		// When AppConfig.debugEnabled is true, the screen closes itself on every resume.
		if(AppConfig.debugEnabled){
			activity.finish();
		}
	}

	/**
	 * Unlike parseQueueList, any failure here discards the whole batch and returns null, so
	 * callers get null rather than a partial list. An item is labelled 大额预约取现 when its first
	 * iInputDocList entry has a non-empty scenarioId, and 预约排号 otherwise.
	 */
	static List parseReservationList(JSONArray jsonArray, int num){
		List list=null;
		try{
			list=new ArrayList();

			for(int i=0; i<num; i++){
				NodeDetail item=new NodeDetail();
				JSONObject jsonObject=jsonArray.getJSONObject(i);
				item.setTitle(jsonObject.getString("aQueueStatus"));
				String status=jsonObject.getString("aQueueStatus");
				String text="";
				// aQueueStatus "00" or "01" (any substring of "0001") reads 已受理, "02" reads 申请中
				// and "03" reads 已换号; other values leave the date text empty.
				if("0001".contains(status)){
					text="已受理";
				}else if("02".equals(status)){
					text="申请中";
				}else if("03".equals(status)){
					text="已换号";
				}
				item.setDate(text);
				// bookOrgName and BRCH_SERV are optional; every other getString throws on a
				// missing key, which ends the whole parse.
				if(jsonObject.has("bookOrgName")){
					item.setAuthor(jsonObject.getString("bookOrgName").replace("|", ""));
				}
				item.setLink(jsonObject.getString("bookOrgNum"));
				item.setImage(jsonObject.getString("bookDate"));
				item.setId(jsonObject.getString("bookTimeScope"));
				item.setType(jsonObject.getString("bookCheckCode"));
				if(jsonObject.has("BRCH_SERV")){
					item.setRemark(jsonObject.getString("BRCH_SERV"));
				}
				// The key is found by searching the object's serialized text, and its value is
				// stored as a string that is parsed again into an array.
				if(jsonObject.toString().contains("iInputDocList")){
					JSONArray docArray=new JSONArray(jsonObject.getString("iInputDocList"));
					if(docArray.length()>0){
						JSONObject arrayItem=docArray.getJSONObject(0);
						if(arrayItem.toString().contains("scenarioId")
								&& StringUtils2.isNotEmpty(arrayItem.getString("scenarioId"))){
							item.setSender("大额预约取现");
							item.setSource(jsonObject.getString("keyType"));
							item.setStatus(jsonObject.getString("keyNum"));
							item.setSummary(jsonObject.getString("phoneNum"));
							item.setContent(jsonObject.getString("bookCustomerName"));
							item.setCategory(jsonObject.getString("bookSequenceNum"));
							// The raw processsInstanceStatus code is kept as the contact phone and
							// its label as the contact name: "00" gives 全部, "01" to "08" give the
							// matching stage from 待受理 to 受理失败, and unmatched codes keep 未知状态.
							item.setContactPhone(arrayItem.getString("processsInstanceStatus"));
							String sequenceStatus = arrayItem.getString("processsInstanceStatus");
							String prefix = "未知状态";
							if("00".contains(sequenceStatus)){
								prefix = "全部";
							}else if("01".equals(sequenceStatus)){
								prefix = "待受理";
							}else if("02".equals(sequenceStatus)){
								prefix = "受理中";
							}else if("03".equals(sequenceStatus)){
								prefix = "受理成功";
							}else if("04".equals(sequenceStatus)){
								prefix = "已完成";
							}else if("05".equals(sequenceStatus)){
								prefix = "已过期";
							}else if("06".equals(sequenceStatus)){
								prefix = "柜员撤销";
							}else if("07".equals(sequenceStatus)){
								prefix = "客户撤销";
							}else if("08".equals(sequenceStatus)){
								prefix = "受理失败";
							}
							item.setContactName(prefix);
							item.setExtra(arrayItem.getString("iDocId"));
							if(arrayItem.toString().contains("iInputDetailList")){
								// Only the first detail entry is read. Its inputContent is itself
								// JSON text, kept raw as the bank name and also parsed so that the
								// numbered keys fill the fields buildRequestBody later encodes
								// into its @a00001xx placeholders.
								JSONArray detailsArray=arrayItem.getJSONArray("iInputDetailList");
								if(detailsArray.length()>0){
									JSONObject detail=detailsArray.getJSONObject(0);
									item.setBranchName(detail.getString("docId"));
									item.setReserved(detail.getString("iInputId"));
									item.setBankName(detail.getString("inputContent"));
									JSONObject inputContent=new JSONObject(detail.getString("inputContent"));
									item.setName(StringUtils2.getValue(inputContent, "0000134"));
									item.setDepartment(StringUtils2.getValue(inputContent, "0000135"));
									item.setPhone(StringUtils2.getValue(inputContent, "0000140"));
									item.setEmail(StringUtils2.getValue(inputContent, "0000144"));
									item.setWebsite(StringUtils2.getValue(inputContent, "0000145"));
									item.setRegion(StringUtils2.getValue(inputContent, "0000146"));
									item.setLevel(StringUtils2.getValue(inputContent, "0000147"));
									item.setTag(StringUtils2.getValue(inputContent, "0000148"));
									item.setAddress(StringUtils2.getValue(inputContent, "0000150"));
								}
							}
						}else{
							item.setSender("预约排号");
						}
					}else{
						item.setSender("预约排号");
					}
				}else{
					item.setSender("预约排号");
				}
				// For an exchanged (03) queue reservation, the queue numbers are joined with commas.
				// For example "A1","A2","A3" gives "A1,A2,A3", and a single "A1" gives "A1".
				if("03".equals(jsonObject.getString("aQueueStatus"))){
					if("预约排号".equals(item.getSender())){
						StringBuffer buffer=new StringBuffer();
						String queueDetailsStr = jsonObject.getString("queueInfoList");
						// An empty queueInfoList leaves the code unset, and entries with an empty
						// queueNum are skipped without a comma, so "A1","","A3" gives "A1,A3".
						if(StringUtils2.isNotEmpty(queueDetailsStr)){
							JSONArray queueArray = new JSONArray(queueDetailsStr);
							for(int j=0; j<queueArray.length(); j++){
								String queueNum=queueArray.getJSONObject(j).getString("queueNum");
								if(StringUtils2.isNotEmpty(queueNum)){
									if(buffer.length()>0){
										buffer.append(",");
									}
									buffer.append(queueNum);
								}
							}
							item.setCode(buffer.toString());
						}
					}
				}
				list.add(item);
			}
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
		return list;
	}

	/**
	 * Visibility 0 is View.VISIBLE; the refresh text is also cleared from the title bar.
	 */
	static void showNoQueueInfo(MyServerListActivity activity){
		activity.emptyMessage.setVisibility(0);
		activity.emptyMessage.setText("没有网点排号信息！");
		activity.titleBar.setRightText(null);
	}
}
