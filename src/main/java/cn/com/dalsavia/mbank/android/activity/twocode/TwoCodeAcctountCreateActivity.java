/*
 * Shows one account's name and number with a QR code built from the customer id and account number
 * in the launching Intent. onCreate builds the title and bottom bars, fills the text views and
 * renders the code. The title bar's right button reveals an overlay through RestoreViewsListener,
 * and saveInAlbum hides it again and can save a capture of the code area. Edit and remove taps go
 * to ActionClickListener, whose delete path runs DeleteAccountTask; that task writes message and
 * closes the loading view here. onResume finishes the screen whenever AppConfig.debugEnabled is
 * true.
 */
package cn.com.dalsavia.mbank.android.activity.twocode;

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
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.ImageSaveUtil;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

public class TwoCodeAcctountCreateActivity extends YTActivity {
	private Intent intent; 
	private ImageView qrImage;
	private Bitmap qrBitmap;
    private String acctName;
    private String acctNo;
    private String custId;
    /**
     * titleBar, the two overlay layouts and message are package-visible because the listeners and
     * DeleteAccountTask in this package change them directly.
     */
    TitleBarView titleBar;
    private String tag=TwoCodeAcctountCreateActivity.class.getSimpleName();
    private LinearLayout titleLayout;
    private LinearLayout bottomLayout;
    private BottomBarView2 bottomBar;
    private TextView logoView;
    
    private TextView cardNoView;
    private TextView cardNameView;
    private TextView editView;
    private TextView removeView;
    private String qrcontent;
    private FrameLayout qrLayout;
    LinearLayout saveInAlbumLayout;
    LinearLayout fillScreenLayout;
    String message = "";
	@Override
	protected void onCreate(Bundle icicle){
		super.onCreate(icicle);
		this.setContentView(R.layout.bsb_twocode_account);
		
		activity=this;
		MobileBankApplication.getInstance().activities.add(activity);
		
		intent=getIntent();
		
		titleLayout = (LinearLayout) findViewById(R.id.content_title_layout_electricCreate);
 		titleBar = new TitleBarView(this);
 		titleLayout.addView(titleBar.createView());
 		titleBar.setTitle("二维码收款账户");
 		titleBar.setLeftBack("");
 		titleBar.setRightText("更  多");
 		// Both listener fields are set by field initializers during construction, so they are
 		// already non-null when onCreate runs.
 		titleBar.setLeftClickListener(backClickListener);
 		titleBar.setRightClickListener(restoreListener);

 		bottomLayout = (LinearLayout) findViewById(R.id.botton_layout);
 		bottomBar = new BottomBarView2(context);
 		bottomLayout.addView(bottomBar.createView());
 		
                        qrImage = (ImageView) findViewById(R.id.erweimaPic);
                        logoView=(TextView)findViewById(R.id.erweima_create_textLogo);
						
                        cardNoView = (TextView)findViewById(R.id.my_card_no);
						cardNameView = (TextView)findViewById(R.id.my_card_name);
						editView = (TextView)findViewById(R.id.account_edit);
						removeView = (TextView)findViewById(R.id.account_remove);
						saveInAlbumLayout = (LinearLayout)findViewById(R.id.account_saveInAlbum_layout);
						fillScreenLayout = (LinearLayout)findViewById(R.id.this_background_fillscreen);
						qrLayout = (FrameLayout)findViewById(R.id.erweimaPic_layout);
		
                        acctName = intent.getStringExtra("acctName");
                        acctNo = intent.getStringExtra("acctNo");
                        custId = intent.getStringExtra("custId");
                        cardNoView.setText(acctNo);
                        cardNameView.setText(acctName);
                        logoView.setText(acctName);
                        
						
						editView.setOnClickListener(actionListener);
						removeView.setOnClickListener(actionListener);
						
						
		
						//设置二维码图片的宽高
						ViewGroup.LayoutParams params=qrImage.getLayoutParams();
						
					
						// Makes the QR view square, with each side half of the first value
						// returned by DeviceUtil.getScreenSize; for example, 1080 gives 540.
						params.height=params.width=DeviceUtil.getScreenSize(activity)[0]/2;
						
						
		
		
		//设置显示二维码对应的字符串
						qrcontent=custId+"&CNO="+acctNo.replace(" ", "");  
                        //日志内容，未输出
                        String logTag = tag;
                        String logMessage = "账户管理对应的二维码=============" + qrcontent;
                        
                        // The code content is custId, then &CNO=, then the account number with
                        // spaces removed; custId A1 and acctNo 6222 0001 give A1&CNO=62220001.
                        try {
							qrcontent=new String(qrcontent.getBytes("UTF-8"));
							qrBitmap=QrCodeEncoder.encode(qrcontent);
		                    // Trims 20 pixels from each edge, so a 400 by 400 encoder bitmap
		                    // becomes 360 by 360; a side of 40 pixels or less makes createBitmap
		                    // throw.
		                    qrBitmap=Bitmap.createBitmap(qrBitmap, 20, 20, qrBitmap.getWidth()-40, qrBitmap.getHeight()-40);
		                    qrImage.setImageBitmap(qrBitmap);
						} catch (Exception e)
						{
							// Any failure while encoding or cropping is only logged, so the screen
							// still opens, without a code image.
							e.printStackTrace();
						}
	}
	
	
	
	private View.OnClickListener restoreListener = new RestoreViewsListener(TwoCodeAcctountCreateActivity.this);
	
	private View.OnClickListener actionListener = new ActionClickListener(TwoCodeAcctountCreateActivity.this);
	
	@Override
	public void onResume(){
			super.onResume();
			// DeleteSuccessListener clears this flag. While the flag is true, this screen finishes
			// on every resume, including the first.
			if(AppConfig.debugEnabled){
				activity.finish();
			}
			
			
	};

	/**
	 * For any clicked view this hides both overlay layouts and puts the back and restore listeners
	 * back on the title bar. Only btn_saveInAlbum also captures the QR layout as a bitmap and
	 * saves it.
	 */
	public void saveInAlbum(View v){
		saveInAlbumLayout.setVisibility(View.GONE);
		fillScreenLayout.setVisibility(View.GONE);
		titleBar.setLeftClickListener(backClickListener);
		titleBar.setRightClickListener(restoreListener);
		switch (v.getId())
		{
		case R.id.btn_saveInAlbum:
			Bitmap   mybitmap = ImageSaveUtil.captureView(qrLayout);
			ImageSaveUtil.saveBitmap(this,mybitmap);
			break;

		default:
			break;
		}
	}
	
	
}
