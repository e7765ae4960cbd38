/*
 * Shows one notice for a service. The title comes from the ServiceName extra set by the service
 * list, and the heading and publication date come from the BankCardBean in the "bean" extra. After
 * these views are set, a loading dialog is shown and ServiceDetailLoadTask is started. The body
 * view contentView is left empty here.
 */
package cn.com.dalsavia.mbank.android.activity.convenience;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.BankCardBean;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

/**
 * 金融服务信息详情页面
 * 
 */
public class FinancialServiceInfoDetailActivity extends YTActivity{
	private LinearLayout titleLayout;
	private LinearLayout bottomLayout;
	private TitleBarView titleBar;
	private BottomBarView2 bottomBar;
	
	BankCardBean serviceInfo;
	BankCardBean detailBean;
	private TextView titleView;
	private TextView dateView;
	TextView contentView;

	/**
	 * Activity创建时
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.financial_service_info_detail);
		
		MobileBankApplication.getInstance().activities.add(activity);

		Intent launchIntent = getIntent();
		// The screen needs the "bean" extra, because the text views below read from it directly.
		serviceInfo = (BankCardBean) launchIntent.getSerializableExtra("bean");

		titleLayout = (LinearLayout)findViewById(R.id.content_title_layout);
		bottomLayout = (LinearLayout)findViewById(R.id.content_bottom_layout);

        titleView = (TextView)findViewById(R.id.service_info_detail_title);
        dateView = (TextView)findViewById(R.id.service_info_detail_date);
        contentView = (TextView)findViewById(R.id.service_info_detail_content);

        bottomBar = new BottomBarView2(activity);

        titleBar = new TitleBarView(activity);
        titleLayout.addView(titleBar.createView());
    	titleBar.setTitle(getIntent().getStringExtra("ServiceName"));
        titleBar.setLeftBack("");
        titleBar.setLeftClickListener(backClickListener);
        bottomLayout.addView(bottomBar.createView());
        
        titleView.setText(serviceInfo.getName());
        // The bean's status field carries the publication date.
        dateView.setText("发布日期："+serviceInfo.getStatus());
        
        showLoading(getResourceString(R.string.loading_data));
        
        new ServiceDetailLoadTask(this).execute();
	}
}
