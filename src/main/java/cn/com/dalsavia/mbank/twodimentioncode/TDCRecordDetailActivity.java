/*
 * Shows one QR record in detail. The Intent's flag chooses a collection record ("shoukuan", type
 * 2, create* extras) or a payment record ("fukuan", type 1, gather* extras), and the chosen time,
 * amount and status fill the labels. The status code is parsed to an int and used directly as an
 * index into parallel text and icon arrays. md5Str is rendered as a cropped QR bitmap half the
 * screen wide. A payment record with status "1" gets a title button that opens the pop-up layer;
 * saveInAlbum closes that layer and either saves a screenshot or starts CreateQrCodeTask.
 */
package cn.com.dalsavia.mbank.twodimentioncode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.twodimentioncode.encoding.QrCodeEncoder;
import cn.com.dalsavia.mbank.utils.JsonUtil;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.ImageSaveUtil;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

/**
 * 电子现金二维码记录详细信息
 */
public class TDCRecordDetailActivity extends YTActivity{
	
	/**
	 * Stays 1 when flag matches neither value, so the payment branch runs with null gather fields.
	 */
	private int type = 1;//二维码类型 1 付款 2 收款
	private String createTime;//二维码生成时间  收款信息
	private String gatherTime;//二维码收款时间  付款信息
	
	private String createMoney;//创建时  二维码金额 收款信息
	private String gatherMoney;//收款时  二维码金额 付款信息
	private String createStatus;//创建时  二维码状态 收款信息
	private String gatherStatus;//收款时  二维码状态 付款信息
	
	private TextView createTimeText;
	private TextView timeTagText;
	private TextView moneyText;
	private TextView statusText;
	
	private ImageView statusImage;
	private Bitmap qrBitmap;
	private ImageView qrImage;
	
	private FrameLayout qrLayout;
	
	String md5Str;//传过来的二维码数据串
	private String flag;//区分二维码类型的标记
	private String url;
	
	private LinearLayout titleLayout;//标题
	TitleBarView titleBar;
	private LinearLayout bottomLayout;//底部布局
	private BottomBarView2 bottomBar;
	LinearLayout popLayout;
	LinearLayout backgroundLayout;
	private View.OnClickListener restoreClickListener = new RestoreDetailViewsClickListener(this);
	final String className = getClass().getName();
	
	/**
	 * Indexed by status code 0 to 6, entry for entry with createStatusTexts. setStatusBackground
	 * uses it for type 1.
	 */
	private int[] createStatusIcons = {R.drawable.bsbecash_query_exchangesuccess,
			R.drawable.bsbecash_query_exchangesuccess,
			R.drawable.bsbecash_query_exchangesuccess,
			R.drawable.bsbecash_query_disable,
			R.drawable.bsbecash_query_exchangefail,
			R.drawable.bsbecash_query_check_in,
			R.drawable.bsbecash_query_outofdate};
	/**
	 * Indexed by status code 0 to 3, entry for entry with gatherStatusTexts. setStatusBackground
	 * uses it for type 2.
	 */
	private int[] gatherStatusIcons = {R.drawable.bsbecash_query_exchangesuccess,
			R.drawable.bsbecash_query_exchangesuccess,
			R.drawable.bsbecash_query_exchangefail,
			R.drawable.bsbecash_query_check_in};
	
	private String[] createStatusTexts = {"", "待收款", "收款成功", "已作废", "收款失败", "受理中", "已过期"};
	private String[] gatherStatusTexts = {"", "收款成功", "收款失败", "受理中"};
	private int gatherStatusIndex = 0;
	private int createStatusIndex = 0; 
	
	/**
	 * Type 2 picks from gatherStatusIcons. Type 1 picks from createStatusIcons but skips index 1,
	 * leaving no icon. Any other type sets nothing. Example: type 1 with index 4 sets
	 * createStatusIcons[4].
	 */
	private void setStatusBackground(int type, ImageView statusImage, int statusIndex){
		if(type == 2){
			statusImage.setBackgroundResource(gatherStatusIcons[statusIndex]);
			
		}else if(type == 1){
			if(1 != statusIndex){
				statusImage.setBackgroundResource(createStatusIcons[statusIndex]);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bsb_electric_money_twodimensioncode_detail_layout);
		context = this;
		MobileBankApplication.getInstance().activities.add(this);
		

		Intent intent = getIntent();
		flag = intent.getStringExtra("flag");
		String flagMessage = "过来============= 标记" + flag;
		
		if("shoukuan".equals(flag)){//收款二维码
			type = 2;
			createTime = intent.getStringExtra("createTime");
			createMoney = intent.getStringExtra("createMoney");
			createStatus = intent.getStringExtra("createStatus");
			
			String statusMessage = "createStatus is:" + createStatus;
			
			md5Str = intent.getStringExtra("MD5_str");
			url = intent.getStringExtra("url");
			// createStatus must be a decimal integer. null or other text makes parseInt throw and
			// onCreate fail.
			createStatusIndex = Integer.parseInt(createStatus);
		}else if("fukuan".equals(flag)){//付款二维码
			type = 1;
			gatherTime = intent.getStringExtra("gatherTime");
			gatherMoney = intent.getStringExtra("gatherMoney");
			gatherStatus = intent.getStringExtra("gatherStatus");
			md5Str = intent.getStringExtra("MD5_str");
			url = intent.getStringExtra("url");
			
			// Same rule as above: gatherStatus must parse as an int, or onCreate throws.
			gatherStatusIndex = Integer.parseInt(gatherStatus);
		}
		String codeMessage = flag + "二维码串" + md5Str;
		String typeMessage = "flag is:" + type;
		titleLayout = (LinearLayout)findViewById(R.id.twodimensioncode_detail_title_layout);
		titleBar = new TitleBarView(this);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("详细信息");
		titleBar.setLeftBack("");
		titleBar.setLeftClickListener(backClickListener);
		
		timeTagText = (TextView)findViewById(R.id.twodimensioncode_detail_timeTag);
		
		backgroundLayout = (LinearLayout)findViewById(R.id.this_background_fillscreen);
		popLayout = (LinearLayout)findViewById(R.id.pop_saveInAlbum_layout);
		
		qrLayout = (FrameLayout)findViewById(R.id.twodimensioncode_detail_image_frameLayout);
		//设置二维码图片
		qrImage = (ImageView)findViewById(R.id.twodimensioncode_detail_image);
		// Half of element 0, used as the width: a 720 px wide screen gives a 360 by 360 image.
		int[] widthAndHeight = DeviceUtil.getScreenSize(activity);
		int width = widthAndHeight[0]/2;
		int height = width;
		
    	// Changed in place before the first layout pass, so no setLayoutParams call is needed.
    	ViewGroup.LayoutParams layoutParams = qrImage.getLayoutParams();
    	layoutParams.height=height;
    	layoutParams.width=width;
		try {
			
			qrBitmap = QrCodeEncoder.encode(md5Str);
			// Trims the inset from each edge. An inset of 10 on a 300 by 300 bitmap gives a 280 by
			// 280 crop starting at (10, 10).
			qrBitmap = Bitmap.createBitmap(qrBitmap, JsonUtil.getCropInset(getResources()), JsonUtil.getCropInset(getResources()),
					qrBitmap.getWidth() - JsonUtil.getCropInset(getResources())*2, qrBitmap.getHeight() - JsonUtil.getCropInset(getResources())*2);
			qrImage.setImageBitmap(qrBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		createTimeText = (TextView)findViewById(R.id.tdc_detail_thistime);
		moneyText =(TextView)findViewById(R.id.tdc_detail_money);
		statusText = (TextView)findViewById(R.id.tdc_detail_status);
		
		// Both the text and the icon here come from the four-entry gather arrays, so
		// createStatusIndex must be 0 to 3.
		if(2 == type){
			timeTagText.setText("生成时间：");
			createTimeText.setText(createTime);
			moneyText.setText(createMoney + "元");
			statusText.setText(gatherStatusTexts[createStatusIndex]);
			statusImage = (ImageView)findViewById(R.id.twodimensioncode_detail_status);
			statusImage.setVisibility(View.VISIBLE);
			setStatusBackground(type, statusImage, createStatusIndex);
			
			TextView moneyTextText = (TextView) findViewById(R.id.tdc_detail_moneyText);
			moneyTextText.setText(createMoney + "元");
		}else if(type == 1){
			createTimeText.setText(gatherTime);
			moneyText.setText(gatherMoney + "元");
			
			// createStatusTexts has seven entries, so gatherStatusIndex must be 0 to 6. Example:
			// "3" gives the text at index 3 and, in the else branch, createStatusIcons[3].
			statusText.setText(createStatusTexts[gatherStatusIndex]);
			// Compares the raw string, not the parsed index. Only exactly "1" adds the title
			// button instead of a status icon.
			if("1".equals(gatherStatus)){
				titleBar.setRightText("更多");
				titleBar.setRightClickListener(restoreClickListener);
				
			}else{
				statusImage = (ImageView)findViewById(R.id.twodimensioncode_detail_status);
				statusImage.setVisibility(View.VISIBLE);
				setStatusBackground(type, statusImage, gatherStatusIndex);
			}
			TextView moneyTextText = (TextView) findViewById(R.id.tdc_detail_moneyText);
			moneyTextText.setText(gatherMoney + "元");
		}
		bottomLayout = (LinearLayout)findViewById(R.id.TDC_detail_content_bottom_layout);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());
	}

	@Override
	public void onResume() {
		super.onResume();
		if(AppConfig.debugEnabled){
			// With AppConfig.debugEnabled set, the page closes on every resume.
			activity.finish();
		}
	}
	
	// 在相册保存二维码图片
	public void saveInAlbum(View btn){
		popLayout.setVisibility(View.GONE);
		backgroundLayout.setVisibility(View.GONE);
		
		// Restores what RestoreDetailViewsClickListener cleared. backClickListener comes from
		// YTActivity.
		titleBar.setLeftClickListener(backClickListener);
		titleBar.setRightClickListener(restoreClickListener);

		switch (btn.getId()) {
		
		case R.id.btn_saveInAlbum:
			View qrCodeView = qrLayout;//要截图的View
			Bitmap tempBitmap = ImageSaveUtil.viewToBitmap(qrCodeView);//截图
			ImageSaveUtil.saveToAlbum(this, tempBitmap);
			break;
		case R.id.btn_invalid_twodimensioncode://作废二维码
			// Unlike the create page, no loading indicator is shown before this task starts.
			CreateQrCodeTask  invalidateRecordTask = new CreateQrCodeTask(this);
			invalidateRecordTask.execute(new String[0]);
			break;

		default:
			break;
		}			
	}
}
