/*
 * Shows a freshly created electronic-cash payment QR code. It reads the amount and code string
 * from the launching Intent, renders the string as a square QR bitmap and fills in the amount,
 * validity and status labels. The title bar's right button opens a pop-up layer through
 * RestoreViewsClickListener. saveInAlbum closes that layer, then either saves a screenshot of the
 * QR frame or starts InvalidateCodeTask. That task reads md5Str and writes message on this
 * activity.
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
 * 电子现金二维码创建结果
 */
public class ElectricMoneyCreateActivity extends YTActivity{
	private TextView moneyText;
	private TextView dateText;
	private TextView statusText;
	
	private Bitmap qrBitmap;
	private ImageView qrImage;
	
	private LinearLayout titleLayout;//标题
	TitleBarView titleBar;
	private LinearLayout bottomLayout;//底部布局
	private BottomBarView2 bottomBar;
	private TextView logoText;
	
	private String qrContent;
	private String money;
	
	/**
	 * Code string from the MD5_str extra. It is the QR content and also the value
	 * InvalidateCodeTask puts into the invalidation URL.
	 */
	String md5Str;
	LinearLayout popLayout;
	LinearLayout backgroundLayout;
	private FrameLayout qrLayout;
	final String className = getClass().getName();
	/**
	 * Result text set by InvalidateCodeTask.onPostExecute and shown in its dialog.
	 */
	String message = "";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.electric_create_result_layout);
		context = this;
		activity=this;
		
		MobileBankApplication.getInstance().activities.add(activity);
		titleLayout = (LinearLayout)findViewById(R.id.content_title_layout_electricCreate);
		titleBar = new TitleBarView(this);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("二维码付款");
		titleBar.setLeftBack("");
		titleBar.setRightText("更  多");
		titleBar.setLeftClickListener(backClickListener2);
		titleBar.setRightClickListener(restoreClickListener);
		bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());
		
		Intent intent = getIntent();
		money = intent.getStringExtra("money");
		md5Str = intent.getStringExtra("MD5_str");
		String md5Message = "MD5的值是：" + md5Str;
		
		//电子现金付款金额、时间、状态
		moneyText = (TextView)findViewById(R.id.createEncode_Money);
		moneyText.setText(money + "元");
		
		dateText = (TextView)findViewById(R.id.createEncode_date);
		dateText.setText("当日有效");
		statusText = (TextView)findViewById(R.id.createEncode_status);
		statusText.setText("待收款");
		
		popLayout = (LinearLayout)findViewById(R.id.pop_saveInAlbum_layout);
		
		backgroundLayout = (LinearLayout)findViewById(R.id.this_background_fillscreen);
		
		qrLayout = (FrameLayout)findViewById(R.id.erweimaPic_layout);
		//设置二维码图片
		qrImage = (ImageView)findViewById(R.id.erweimaPic);
		// The side of the square is half of element 0 of getScreenSize, which is used as the
		// width. A 1080 px wide screen gives a 540 by 540 image.
		int[] widthAndHeight = DeviceUtil.getScreenSize(activity);
		int width = widthAndHeight[0]/2;
		int height = width;
		
    	// The params object is changed in place before the first layout pass, so the new size
    	// applies without calling setLayoutParams.
    	ViewGroup.LayoutParams layoutParams=qrImage.getLayoutParams();
    	layoutParams.height = height;
    	layoutParams.width = width;
		qrContent = md5Str;
		try {
			qrContent = new String(qrContent.getBytes("UTF-8"));
			String contentMessage = "二维码生成前的内容：==========" + qrContent;
			qrBitmap = QrCodeEncoder.encode(qrContent);
			// Trims getCropInset pixels from every edge. With a 400 by 400 encoder bitmap and an
			// inset of 20, the crop starts at (20, 20) and is 360 by 360.
			qrBitmap = Bitmap.createBitmap(qrBitmap, JsonUtil.getCropInset(getResources()), JsonUtil.getCropInset(getResources()),
					qrBitmap.getWidth() - JsonUtil.getCropInset(getResources())*2, qrBitmap.getHeight() - JsonUtil.getCropInset(getResources())*2);
			qrImage.setImageBitmap(qrBitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		logoText = (TextView)findViewById(R.id.erweima_create_textLogo);
		logoText.setText(money + "元");
	}
	
	/**
	 * Field initializers run during construction, before onCreate, so both listeners already exist
	 * when the title bar is wired.
	 */
	private View.OnClickListener backClickListener2 = new ToAccountClickListener(this);
	private View.OnClickListener restoreClickListener = new RestoreViewsClickListener(this);

	@Override
	public void onResume() {
		super.onResume();
		// When AppConfig.debugEnabled is set, the page closes itself on every resume.
		if(AppConfig.debugEnabled){
			activity.finish();
		}
	}
	
	// 在相册保存二维码图片
	public void saveInAlbum(View btn){
		// For every button, the pop-up is closed first and the title listeners that
		// RestoreViewsClickListener cleared are restored.
		popLayout.setVisibility(View.GONE);//隐藏popLayout
		backgroundLayout.setVisibility(View.GONE);//隐藏背景布局
		titleBar.setLeftClickListener(backClickListener2);//恢复点击事件
		titleBar.setRightClickListener(restoreClickListener);//恢复点击事件

		switch (btn.getId()) {
		case R.id.btn_saveInAlbum:
			View qrCodeView = qrLayout;//要截图的View
			Bitmap tempBitmap = ImageSaveUtil.viewToBitmap(qrCodeView);//截图
			ImageSaveUtil.saveToAlbum(this, tempBitmap);
			break;
		case R.id.btn_invalid_twodimensioncode://作废二维码
			// The loading indicator is dismissed in InvalidateCodeTask.onPostExecute on every
			// outcome.
			showDefaultLoading();
			InvalidateCodeTask invalidateCodeTask = new InvalidateCodeTask(this);
			invalidateCodeTask.execute(new String[0]);
			break;

		default:
			break;
		}			

	}

}
