/*
 * Shows the deposit rate screen for a chosen currency. onCreate shows a loading indicator and
 * starts CurrencyLoadThread. loadRates requests the rates for one currency and stores the parsed
 * rate and type lists in rateList and typeList. When the request or its data fails, it sends
 * message 4 to FinanceSaveRateHandler. currencies backs the currency adapter, and onDestroy clears
 * and drops all four lists.
 */
package cn.com.dalsavia.mbank.activity.finance;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.listview.ListViewUtil;
import cn.com.brinevik.mbank.location.ServerUrls;
import cn.com.brinevik.mbank.errors.XmlFetcher;
import cn.com.brinevik.mbank.bean.FinanceBean;
import cn.com.brinevik.mbank.bean.TextTriple;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class FinanceSaveRateActivity extends YTActivity {

	LinearLayout errorLayout;
	LinearLayout contentTitleLayout;
	RelativeLayout spinnerLayout;
	LinearLayout titleBox;
	LinearLayout contentBox;
	TextView titleView;
	ListView interestListView;
	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;
	ArrayAdapter currencyAdapter;
	RateAdapter interestAdapter;
	public final String className = getClass().getName();
	TextTriple currencyItem ;
	List currencies;
	List currencyCache;
	List typeList;
	List rateList;
	Handler handler;

	/**
	 * All lists start empty rather than null, so size checks made before the first load read zero;
	 * the handler is created here, on the constructing thread.
	 */
	public FinanceSaveRateActivity(){
		currencyItem = new TextTriple();
		currencies = new ArrayList();
		currencyCache = new ArrayList();
		typeList = new ArrayList();
		rateList = new ArrayList();
		handler = new FinanceSaveRateHandler(this);
	}

	/**
	 * Posts the rate request for one currency and parses the reply within this call; every failure
	 * path sends message 4, unless the page has been left.
	 */
	public final void loadRates(TextTriple currency) {

		// A null currency fails at once, without any request.
		if (currency == null) {
			handler.sendEmptyMessage(4);
		} else {
			String url = ServerUrls.getServerUrl("SERVER_SAVE_RATE_URL");
			String mobileMac = DeviceUtil.getMobileMac(activity);
			url = url.replace("@mobileMac", mobileMac);
			// The URL asks for page 1 with an empty page size, and the currency's first field
			// supplies the currency code.
			url = url.replace("@pageNo", "1");
			url = url.replace("@pageSize", "");
			url = url.replace("@ccyCode", currency.first);
			String tag = className;
			(new StringBuilder(String.valueOf(" 根据币种号获取存款利率"))).append(
					"5请求的url:").append(url).toString();
			YTActivity ytActivity = activity;
			String xml = XmlFetcher.postWithSession(url);
			// The page was left while the request ran; onDestroy releases the lists read below.
			if (isFinishing()) {
				return;
			}
			tag = className;
			(new StringBuilder(String.valueOf(" 根据币种号获取存款利率"))).append(
					"6返回的报文:").append(xml).toString();
			String ccyCode = currency.first;
			FinanceBean rates = XmlResponseParser.parseRates(xml);
			if (rates == null) {
				tag = className;
				(new StringBuilder(String.valueOf(" 根据币种号获取存款利率"))).append(
						",加载失败!").toString();
				handler.sendEmptyMessage(4);
			} else {
				// The parsed lists replace the fields before they are validated, so even a
				// rejected reply leaves its lists in rateList and typeList.
				rateList = rates.getRates();
				typeList = rates.getReteNames();
				// size() is called on both lists without a null check, so the parser must return
				// non-null lists here.
				int rateSize = rateList.size();
				int typeSize = typeList.size();
				int currencySize = currencies.size();
				tag = className;
				String mss = "rateSize:" + rateSize + ",typeSize:" + typeSize
						+ ",currencySize:" + currencySize;
				// A reply is accepted only when both lists are non-empty and equal in length.
				// Example: 5 rates and 5 names pass, while 5 rates and 4 names, or 0 rates, send
				// message 4.
				if (typeSize <= 0 || rateSize <= 0) {
					tag = className;
					(new StringBuilder(String.valueOf(" 根据币种号获取存款利率"))).append(
							",7加载失败!").toString();
					handler.sendEmptyMessage(4);
				} else if (rateSize != typeSize) {
					tag = className;
					handler.sendEmptyMessage(4);
				} else {
					tag = className;
					(new StringBuilder(String.valueOf(" 根据币种号获取存款利率"))).append(
							rates).toString();
				}
			}
		}
		return;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.bsb_mb_finance_save_layout);
		activity = this;
		MobileBankApplication.getInstance().activities.add(activity);		
		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
		titleBar = new TitleBarView(activity);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("存款利率");
		titleBar.setLeftBack("");
		titleBar.setRightText(null);
		titleBar.setLeftClickListener(backClickListener);
		bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());
		errorLayout = (LinearLayout) findViewById(R.id.errorMessageLL);
		// 8 is View.GONE, so the error area starts hidden.
		errorLayout.setVisibility(8);
		contentTitleLayout = (LinearLayout) findViewById(
				R.id.LinearLayout01);
		spinnerLayout = (RelativeLayout) findViewById(
				R.id.spinnerLL);
		titleBox = (LinearLayout) findViewById(R.id.titleLL);
		contentBox = (LinearLayout) findViewById(R.id.contentLL);
		titleView = (TextView) findViewById(R.id.titleView);
		// The loader starts before the adapters exist; its messages can only be handled after
		// onCreate returns on the main thread.
		showDefaultLoading();
		(new CurrencyLoadThread(this)).start();
		// The adapter wraps the currencies list itself, so changes made to that list show through
		// it once it is notified.
		currencyAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, currencies);
		currencyAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		interestListView = (ListView) findViewById(
				R.id.interest_listview);
		interestAdapter = new RateAdapter(this, activity, (byte) 0);
		interestListView.setAdapter(interestAdapter);
		// A cache colour hint of 0 is fully transparent.
		interestListView.setCacheColorHint(0);
		ListViewUtil.setListViewHeight(interestListView);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// rateList is null-checked because loadRates overwrites it with the parser's list; it is
		// then set to null either way.
		if (rateList != null)
			rateList.clear();
		rateList = null;
		if (typeList != null) {
			typeList.clear();
			typeList = null;
		}
		if (currencies != null) {
			currencies.clear();
			currencies = null;
		}
		if (currencyCache != null) {
			currencyCache.clear();
			currencyCache = null;
		}
	}

}
