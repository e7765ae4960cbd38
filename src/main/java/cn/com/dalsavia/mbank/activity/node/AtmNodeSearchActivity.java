/*
 * Lets the user narrow an ATM search by country, region, city and owning bank, then hands those
 * choices back to the calling screen. Each picker button clears its own choice and the ones below
 * it, shows a loading indicator, and posts a message numbered 1 to 4 to an AreaRequestHandler on
 * the background loadThread. The picked value comes back through onActivityResult with result code
 * 106 and the same number as queryType. Region and bank need a country, and city needs a region.
 * The search button URL-encodes the four values into a result intent with code 101 and closes the
 * screen.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.views.BottomBarView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class AtmNodeSearchActivity extends YTActivity implements View.OnClickListener {
	/**main view**/
	private Button searchButton;
	private Button countryButton;
	private Button stateButton;
	private Button cityButton;
	private Button bankButton;
	/**others**/
	final String className=this.getClass().getName();
	AtmNodeSearchActivity self;
	private AreaRequestHandler searchHandler;
	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView bottomBar;
	
	/**路径选择按钮服务器返回的路径字符串值**/
	String country="";
	String state="";
	private String city="";
	private String bank="";
	
	/**返回用的意图以及packageBundle**/
	private Intent intent=new Intent();
	private Bundle bundle=new Bundle();
	
	/**搜索服务器返回值存储用字符数组**/
	boolean loading=false;
	/**
	 * Must be started before its looper is given to a handler, which onCreate does; onDestroy
	 * quits it.
	 */
	private HandlerThread loadThread = new HandlerThread(
	"loadAtmInfoThread");
	ArrayList countries;
	ArrayList states;
	ArrayList cities;
	ArrayList banks;
	 
	/**刷新界面用的handler**/
	Handler mainHandler=new AtmNodeSearchHandler(this);
	
	@Override
     protected void onCreate(Bundle savedInstanceState) {
     super.onCreate(savedInstanceState);
     setContentView(R.layout.mb_node_atm_area_search);
     activity=AtmNodeSearchActivity.this;
     self=AtmNodeSearchActivity.this;
     MobileBankApplication.getInstance().activities.add(activity);
     //载入线程启动
     loadThread.start();
	/** 控件变量绑定 **/
	countryButton = (Button) this
			.findViewById(R.id.country_select_button);
	countryButton.setOnClickListener(this);
	stateButton = (Button) this.findViewById(R.id.state_select_button);
	stateButton.setOnClickListener(this);
	cityButton = (Button) this.findViewById(R.id.city_select_button);
	cityButton.setOnClickListener(this);
	bankButton = (Button) this.findViewById(R.id.bank_select_button);
	bankButton.setOnClickListener(this);
	searchButton=(Button)this.findViewById(R.id.searchButton);
	searchButton.setOnClickListener(this);
	
	/**********标题，底部栏创建********************/
	titleLayout = (LinearLayout) this
			.findViewById(R.id.content_title_layout);
	titleBar = new TitleBarView(activity);
	titleLayout.addView(titleBar.createView());
	titleBar.setTitle("区域查找/银联ATM");
	titleBar.setLeftBack("");
	titleBar.setRightText(null);
	/****事件绑定*****/
	titleBar.setLeftClickListener(backClickListener);
	
	bottomLayout = (LinearLayout) this
			.findViewById(R.id.content_bottom_layout);
	bottomBar = new BottomBarView(activity);
	bottomLayout.addView(bottomBar.createView(1));
	
	}



	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.country_select_button:{
			// Choosing a country invalidates every later choice, so all four are cleared first.
			resetSelectionsFrom(1);
			showDefaultLoading();
			searchHandler=new AreaRequestHandler(this,loadThread.getLooper());
			// A new handler is made on each click, but all share loadThread's looper, so requests
			// run one at a time in order.
			searchHandler.sendEmptyMessage(1);
			break;//加载国家选择页面
		}
		case R.id.state_select_button:{
			// The reset happens even when the country check below then fails.
			resetSelectionsFrom(2);
			if(country.equals("")){
				DialogUtils.showAlert(self, "请先选择国家");
			}
			else{
				showDefaultLoading();
				searchHandler=new AreaRequestHandler(this,loadThread.getLooper());
				searchHandler.sendEmptyMessage(2);
			}
			break;//加载大洲选择页面
		}
		
		case R.id.city_select_button:{
			resetSelectionsFrom(3);
			if(state.equals("")){
				DialogUtils.showAlert(self, "请先选择地区/大洲");
			}
			else{
				showDefaultLoading();
				searchHandler=new AreaRequestHandler(this,loadThread.getLooper());
				searchHandler.sendEmptyMessage(3);
			}
			break;//加载城市选择页面
		}
		case R.id.bank_select_button:{
			// Bank depends only on the country, so only the bank choice is cleared.
			resetSelectionsFrom(4);
			if(country.equals("")){
				DialogUtils.showAlert(self, "请先选择国家");
			}
			else{
				showDefaultLoading();
				searchHandler=new AreaRequestHandler(this,loadThread.getLooper());
				searchHandler.sendEmptyMessage(4);
			}
			break;//加载银行选择页面
		}
		case R.id.searchButton:{
			Intent  intent=new Intent();
			try {
				// Without a country nothing is returned and the screen stays open; the break
				// leaves the switch before setResult.
				if(country.equals("")||country==null){
					DialogUtils.showAlert(self, "请先选择国家");
					break;
				}
				// Empty choices encode to empty strings; these keys and result code 101 are what
				// BankSiteListActivity.onActivityResult reads.
				String temp=URLEncoder.encode(bank, "UTF-8");
				intent.putExtra("bankOwnerCn", temp);
				temp=URLEncoder.encode(city, "UTF-8");
				intent.putExtra("cityCn",temp );
				temp=URLEncoder.encode(state, "UTF-8");
				intent.putExtra("stateCn",temp );
				temp=URLEncoder.encode(country, "UTF-8");
				intent.putExtra("countryCn", temp);
			 
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// If encoding throws, the error is only printed and the intent is returned with
			// whatever extras were already set.
			setResult(101, intent);
			finish();
			overridePendingTransition(0, 0);
			break;//还回首页
		}
	
		default:
		break;
		}
	}



	/**
	 * Level 1 clears all four choices, 2 clears region and city, 3 clears city, and 4 clears bank
	 * only; each cleared button gets its prompt text back, and other values do nothing.
	 */
	private void resetSelectionsFrom(int i) {
		switch(i){
		case 1:
			country="";
			state="";
			city="";
			bank="";
			countryButton.setText("请选择国家");
			stateButton.setText("请选择地区/大洲");
			cityButton.setText("请选择城市");
			bankButton.setText("请选择所属银行/机构");
			break;
		case 2:
			state="";
			city="";
			stateButton.setText("请选择地区/大洲");
			cityButton.setText("请选择城市");
			break;
		case 3:
			city="";
			cityButton.setText("请选择城市");
			break;
		case 4:
			bank="";
			bankButton.setText("请选择所属银行/机构");
			break;
		default:
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		//从查询界面返回之后，按查询类型设置选择结果
		if(resultCode==106){
		String temp=data.getStringExtra("returnString");
		int queryType=data.getIntExtra("queryType", -1);
		switch(queryType){
		case 1:
			country=temp;
			countryButton.setText(temp);
			break;//国家
		case 2:
			state=temp;
			stateButton.setText(temp);
			break;//大洲
		case 3:
			city=temp;
			cityButton.setText(temp);
			break;//城市
		case 4:
			bank=temp;
			bankButton.setText(temp);
			break;//银行
		default:
		}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Stops the looper so the background thread ends with the screen.
		loadThread.quit();
		super.onDestroy();
	}


	
	
  
}
