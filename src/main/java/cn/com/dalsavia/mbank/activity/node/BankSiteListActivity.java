/*
 * Lists bank branches in pages, using one of three modes held in queryMode. Mode "0" searches near
 * the saved location, "1" searches an area chosen on a filter screen, and "2" uses the ATM
 * country, region, city and bank returned by AtmNodeSearchActivity. getUrl builds the request URL
 * from a server template, the current mode, the branch type and the paging fields. A query shows a
 * loading indicator and sends a message to a NodeQueryHandler on the background handlerThread. The
 * list shows items5 through BankSiteAdapter, and the footer's load-more text is wired to
 * NextPageClickListener. A result from either filter screen clears the list and resends the query.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.bean.PageInfo;
import cn.com.brinevik.mbank.location.DeviceIdUtil;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import com.baidu.location.LocationClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class BankSiteListActivity extends YTActivity {

	String tag=this.getClass().getName();

	/*Intent 初始化*/
	Intent intent=new Intent();
	/*Bundle*/
	Bundle bundle=new Bundle();

	TextView nodeTypeText,queryTypeText;
	private RelativeLayout nodeTypeLayout,queryTypeLayout;
	RelativeLayout refreshLayout;
	private TextView areaText;
	private Button waitingButton;

	RelativeLayout areaLayout;

	/**
	 * Static, so the GPS tip in getUrl appears once per process rather than once per screen.
	 */
	private static boolean locationTipShown = false;
	private static boolean gpsTipShown = false;
	private static int timeout = 1000 * 5; // 超时
	/**
	 * Set in onCreate; getUrl uses it as the context for the GPS alert, and onCreate passes it to
	 * the adapter and bars.
	 */
	public static BankSiteListActivity instance;

	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;

	/*查询范围单位米*/
	private int range=6000;// DEFAULT
	/**
	 * 下一页
	 * 		分页下一页
	 */
	FrameLayout moreLayout;
	private View footerView;
	private TextView loadMoreText;

	/**
	 * Current page number starting at 1; clearResults and the ATM result path put it back to 1.
	 */
	int page=1;
	/**
	 * UI布局相关
	 */
	private ListView listView;
	/*每页条数*/
	private int pageSize=8;
	PageInfo dataManager;
	BankSiteAdapter adapter;
	/**
	 * Rows shown by the adapter; cleared whenever a new query replaces the list.
	 */
	List items5=new ArrayList();

	/**
	 * 判定类型
	 * 	0：附近网点	此时查询置为0
	 * 	1：查询		此时入参为选择项
	 */
	String queryMode="0";
	/**
	 * Area code and label used in mode "1" until the filter screen returns others; the label is
	 * shown in areaText at startup.
	 */
	private String firstArea="110100";
	private String secondArea="" ,secondAreaEn="";
	String areaName="北京市"; 
	/*银联ATM查询的国家、地区、城市、银行（UTF-8编码）*/
	private String unionCountry="", unionState="", unionCity="", unionBank="";
	HandlerThread handlerThread = new HandlerThread("LoginHandlerThread");

	private AlertDialog.Builder dialogBuilder;
	/**
	 * 网点类型 默认自定义
	 * */
	int bankTypeIndex;
	/**
	 * 网点查询类型默认自定义
	 * */
	int queryTypeIndex;
	/**
	 * 网点查询的handle
	 * */
	NodeQueryHandler queryHandler;
	Message message;

	/*获取经纬度*/
	private String latitude = "", longitude = "";
	private SharedPreferences prefs = null;
	private int locationTimeout = 1000 * 5; // 默认超时时间
	private boolean locating = false; // 是否正在定位
	private double[] location = new double[2];    //定位返回值数组

	protected SessionState network = SessionState.getInstance();

	Boolean firstLocation = true;     //首次定位
	private SharedPreferences locationPrefs;

	/**
	 * 网点类型、查询方式、地区及刷新的单击事件
	 */
	private View.OnClickListener nodeClick = new NodeListClickListener(this);

	/*非首次定位时重新请求定位*/
	static void requestLocationIfReady(BankSiteListActivity activity) {
		// Asks for a fresh fix only when the location client exists and has started, and the first
		// fix has already happened.
		if (activity.locationClient != null && activity.locationClient.isStarted() && !activity.firstLocation) {
			activity.locationClient.requestLocation();
		}
	}

	/*重新读取保存的经纬度*/
	final void getCurrentLonLat() {
		latitude = locationPrefs.getString("latitude", "");
		longitude = locationPrefs.getString("longitude", "");
	}

	/*清空网点列表并回到第一页*/
	static void clearResults(BankSiteListActivity activity) {
		// Hides the load-more footer, empties the list and resets to page 1 so the next query
		// starts over.
		activity.moreLayout.setVisibility(View.GONE);
		activity.items5.clear();
		activity.adapter.notifyDataSetChanged();
		activity.page = 1;
	}

	/*隐藏地区栏，显示刷新栏*/
	static void showRefreshLayout(BankSiteListActivity activity) {
		// Only one of the area bar and refresh bar is visible at a time; this helper and
		// showAreaLayout swap them.
		if (activity.areaLayout.getVisibility() == View.VISIBLE) {
			activity.areaLayout.setVisibility(View.GONE);
		}
		if (activity.refreshLayout.getVisibility() == View.GONE) {
			activity.refreshLayout.setVisibility(View.VISIBLE);
		}
	}

	/*显示地区栏，隐藏刷新栏*/
	static void showAreaLayout(BankSiteListActivity activity) {
		if (activity.areaLayout.getVisibility() == View.GONE) {
			activity.areaLayout.setVisibility(View.VISIBLE);
		}
		if (activity.refreshLayout.getVisibility() == View.VISIBLE) {
			activity.refreshLayout.setVisibility(View.GONE);
		}
	}

	/*
	 * 获取此时网点更新
	 */
	public  final String getUrl(int bankTypeFlag) {
		// A flag other than 0, 1 or 2 leaves the bank type empty, and a mode other than "0" or "1"
		// returns "". Longitude fills @posY and latitude fills @posX.
		String url = "";
		String bankType="";
		if(bankTypeFlag==0){
			bankType="0";			
		}else if(1==bankTypeFlag){
			bankType="1";
		}else if(2==bankTypeFlag){
			bankType="2";
		}
		LocationManager lm2 = (LocationManager) getSystemService(LOCATION_SERVICE);
		// On the first URL build in the process, shows a toast if the GPS provider is on and an
		// alert otherwise.
		if (!locationTipShown) {

			boolean ok = lm2
							.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
			if (ok) {
				Toast.makeText(BankSiteListActivity.this, "GPS定位已打开。", Toast.LENGTH_SHORT)
						.show();
			} else {
			  DialogUtils.showAlert(BankSiteListActivity.instance,"请打开GPS定位,否则我的附近网点获取不准确");
			}
			locationTipShown = true;
		}

    	// In nearby mode the saved coordinates fill the template; String.replace swaps every
    	// occurrence, and an empty coordinate goes in as an empty value.
    	if("0".equals(queryMode)){
    	//附近网点
    	url = ServerUrls.getServerUrl("NODE_NEAR_URL").
    			replace("@mobileMac", DeviceIdUtil.getDeviceId(BankSiteListActivity.this)).
    			replace("@bankType",bankType ).
    			replace("@posY", longitude).
    			replace("@posX",  latitude).
    			replace("@range",  String.valueOf(range)).
    			replace("@pageSize",  String.valueOf(pageSize));
    	}else if("1".equals(queryMode)){
    		// Area mode sends the chosen area fields without position or range; the ATM mode below
    		// sends the four encoded ATM fields without a branch type.
    		url = ServerUrls.getServerUrl("NODE_SEARCH_LIST_URL").
    				replace("@mobileMac", DeviceIdUtil.getDeviceId(BankSiteListActivity.this))
    		.replace("@bankType", bankType).replace("@fstArea", firstArea)
    		.replace("@secAreaCN", secondArea)
    		.replace("@secAreaEN", secondAreaEn)
    		.replace("@pageSize", String.valueOf(pageSize));
    		
    	}else if("2".equals(queryMode)){
    		//银联ATM地区查询
    		url = ServerUrls.getServerUrl("UNION_ATM_AREA_URL").
    				replace("@mobileMac", DeviceIdUtil.getDeviceId(BankSiteListActivity.this))
    		.replace("@pageSize", String.valueOf(pageSize)).replace("@countryName", unionCountry)
    		.replace("@proviceName", unionState).replace("@cityName", unionCity).replace("@bankName", unionBank);
    	}


		return url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bsb_mb_node_layout);
		// Saved coordinates are read before the first query so nearby mode has them for the first
		// request.
		this.locationPrefs = this.getSharedPreferences("sp_location",Context.MODE_PRIVATE);

		latitude =locationPrefs.getString("latitude", "");
		longitude=locationPrefs.getString("longitude", "");

		BankSiteListActivity.instance = this;
		// Must be started before getLooper is called for the first query below; onDestroy quits
		// it.
		handlerThread.start();

		// Every new screen starts in nearby mode.
		queryMode="0";


		MobileBankApplication.getInstance().activities.add(instance);

		//网点 查询控件绑定
		nodeTypeText  = (TextView)    findViewById(R.id.nodeTypeText);
		nodeTypeLayout = (RelativeLayout) findViewById(R.id.nodeTypeRL);
		nodeTypeText.setOnClickListener(nodeClick);
		nodeTypeLayout.setOnClickListener(nodeClick);

		queryTypeText = (TextView)findViewById(R.id.nodeQueryTypeText);
		queryTypeLayout = (RelativeLayout) findViewById(R.id.nodeQueryTypeRL);
		queryTypeText.setOnClickListener(nodeClick);
		queryTypeLayout.setOnClickListener(nodeClick);

		//刷新控件绑定
		refreshLayout  = (RelativeLayout) findViewById(R.id.refreshRL);
		waitingButton  = (Button) findViewById(R.id.waittingImage);
		refreshLayout.setOnClickListener(nodeClick);
		waitingButton.setOnClickListener(nodeClick);

		areaLayout = (RelativeLayout) findViewById(R.id.areaRL);
		areaText = (TextView) findViewById(R.id.areaText);
		areaText.setText(this.areaName);
		areaLayout.setOnClickListener(nodeClick);
		areaText.setOnClickListener(nodeClick);


		// get listview footer view
		footerView = getLayoutInflater().inflate(
				R.layout.load_more_trasparent_view, null);
		// get footer view subcomponent
		loadMoreText = (TextView) footerView.findViewById(R.id.load_more_textview);
		moreLayout = (FrameLayout) footerView.findViewById(R.id.more_layout);
		//分页点击
		loadMoreText.setOnClickListener(new NextPageClickListener(this));

		listView = (ListView) findViewById(R.id.node_listview);

		// The footer is added before setAdapter, which older Android versions require.
		listView.addFooterView(footerView);
		//将适配器与该类联系起来
		adapter = new BankSiteAdapter(this,instance);
		listView.setCacheColorHint(0);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClick);
		adapter.notifyDataSetChanged();


		/*标题，下边栏加载*/
		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(instance);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("附近网点");
		titleBar.setLeftBack("");
		titleBar.setRightText("我的服务");
		titleBar.setLeftClickListener(backClickListener);
		titleBar.setRightClickListener(queryClick);
		bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
		bottomBar = new BottomBarView2(instance);
		bottomLayout.addView(bottomBar.createView());


		// The first query uses the default branch type index 0 and page 1.
		showDefaultLoading();
		queryHandler=new NodeQueryHandler(this, bankTypeIndex, handlerThread
				.getLooper());
		message = queryHandler.obtainMessage();
		message.sendToTarget();

	}

	protected final void showNodeTypeDialog() {
		// Preselects the current bankTypeIndex; each listener receives this activity to handle the
		// choice and the two buttons.
		dialogBuilder = new AlertDialog.Builder(instance);
		dialogBuilder.setTitle("请选择网点类型");
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		dialogBuilder.setSingleChoiceItems(R.array.bank_type, bankTypeIndex,
				new NodeTypeSelectListener(this));

		dialogBuilder.setNegativeButton("取消",
				new DialogDismissListener(this));
		dialogBuilder.setPositiveButton("确定", new NodeTypeConfirmListener(this));
		dialogBuilder.create().show();
	}
	protected final void showQueryTypeDialog() {
		// Preselects the current queryTypeIndex, with its own set of listeners for the choice and
		// the buttons.
		dialogBuilder = new AlertDialog.Builder(instance);
		dialogBuilder.setTitle("请选择网点查询方式");
		dialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
		dialogBuilder.setSingleChoiceItems(R.array.node_query_type, queryTypeIndex,
				new NodeAreaSelectListener(this));
		dialogBuilder.setNegativeButton("取消",
				new DismissDialogListener2(this));
		dialogBuilder.setPositiveButton("确定", new QueryTypeDialogListener(this));
		dialogBuilder.create().show();
	}
	/*标题跳转*/
	private View.OnClickListener queryClick = new OpenServerListListener(this);

	private AdapterView.OnItemClickListener itemClick = new BankSiteItemClickListener(this);

	Handler uiHandler = new NodeListResultHandler(this);

	public LocationClient locationClient = null;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//地区筛选界面返回
		if(resultCode==20||resultCode==101){
		if(resultCode==20){
			queryMode="1";
			firstArea=data.getExtras().getString("fstArea");
			secondArea=data.getExtras().getString("secAreaNameCn");
			secondAreaEn=data.getExtras().getString("secAreaNameEn");
			String temp=data.getExtras().getString("fstAreaNameCn");
			StringBuffer areaStringBuffer=new StringBuffer();
			// The label is the first-level name followed directly by the second-level name, with
			// no separator.
			areaStringBuffer.append(temp).append(secondArea);
			this.areaName=areaStringBuffer.toString();
		}else{
			//银联ATM查询界面返回
			queryMode="2";
			unionCountry=data.getStringExtra("countryCn");
			unionState=data.getStringExtra("stateCn");
			unionCity=data.getStringExtra("cityCn");
			unionBank=data.getStringExtra("bankOwnerCn");
			try {
				// Only the joined label is decoded for display; if decoding fails the previous
				// label stays.
				this.areaName=URLDecoder.decode(unionCountry+unionState+unionCity, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Only the ATM path switches to the area bar and resets the page to 1.
			showAreaLayout(this);
			page=1;
		}
			this.areaText.setText(this.areaName);
			// Both paths then empty the list and resend the query on the background thread.
			this.moreLayout.setVisibility(View.GONE);
			this.items5.clear();
			this.adapter.notifyDataSetChanged();
			//初始化数据
			this.showDefaultLoading();
			queryHandler=new NodeQueryHandler(this, bankTypeIndex, handlerThread.getLooper());
			message = queryHandler.obtainMessage();
			message.sendToTarget();
		}
        super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onResume() {
		super.onResume();
		// When the debug flag is set, the activity held in the inherited activity field is
		// finished on every resume.
		if (AppConfig.debugEnabled) {
			this.activity.finish();
		}

	}

	@Override
	protected void onDestroy() {
		// Quitting the looper discards queued query messages so they do not outlive the screen.
		handlerThread.quit();
		super.onDestroy();
	}

}
