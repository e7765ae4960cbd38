/*
 * Menu screen for QR payments with a pay entry and a collect entry, both handled by one
 * PayOptionClickListener. The two icon bitmaps are decoded by hand and set as view backgrounds.
 * Their views are kept in payCodeViews so onDestroy can detach and recycle those bitmaps.
 */
package cn.com.dalsavia.mbank.twodimentioncode;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

public class TwoDimentionCodePayActivity extends YTActivity{
	private RelativeLayout payLayout;//付款布局
	private RelativeLayout collectLayout;//收款布局
	
	private ImageView payImage;
	private ImageView collectImage;
	
	private LinearLayout bottomLayout;//底部布局
	private BottomBarView2 bottomBar;
	
	final String className10 = getClass().getName();
	public Intent intent = new Intent();
	protected SessionState config = SessionState.getInstance();
	
	private LinearLayout titleLayout;//标题
	private TitleBarView titleBar;
	
	/**
	 * Holds only the two icon ImageViews added in onCreate; onDestroy casts each entry back to
	 * ImageView.
	 */
	List payCodeViews;
	
	private View.OnClickListener payClickListener = new PayOptionClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bsb_electric_money_menu_layout);
		context = this;
		activity=this;
		MobileBankApplication.getInstance().activities.add(activity);
		payCodeViews = new ArrayList();
		titleLayout = (LinearLayout)findViewById(R.id.content_title_layout_electricMenu);
		titleBar = new TitleBarView(this);
		titleLayout.addView(titleBar.createView());
		titleBar.setTitle("二维码付款");
		titleBar.setLeftBack("");
		titleBar.setRightText(null);
		titleBar.setLeftClickListener(backClickListener);
		bottomLayout = (LinearLayout)findViewById(R.id.TDC_menu_content_bottom_layout);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());

		payLayout = (RelativeLayout)findViewById(R.id.electronicMoney_TwoDimensionCodePayment);
		collectLayout = (RelativeLayout)findViewById(R.id.electronicMoney_TwoDimensionCodeEncashment);
		
		payImage = (ImageView)findViewById(R.id.imgView_ecahscollectionqrnor_pay);
		collectImage = (ImageView)findViewById(R.id.imgView_ecahscollectionqrnor_shou);
		payCodeViews.add(payImage);
		payCodeViews.add(collectImage);
		
		// Decoding with BitmapFactory gives this activity its own Bitmap objects, which onDestroy
		// can recycle.
		BitmapDrawable bmpDraw = new BitmapDrawable(getResources(),
				BitmapFactory.decodeResource(getResources(),
						R.drawable.ecahscollectionqrnor));
		BitmapDrawable bmpDraw1 = new BitmapDrawable(getResources(),
				BitmapFactory.decodeResource(getResources(),
						R.drawable.ecashcreatedqrnor));
		
		payImage.setBackgroundDrawable(bmpDraw);
		collectImage.setBackgroundDrawable(bmpDraw1);
		
		payLayout.setOnClickListener(payClickListener);
		collectLayout.setOnClickListener(payClickListener);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Null or empty means onCreate never filled the list, so nothing is released and gc is
			// not requested.
			if(payCodeViews != null && payCodeViews.size() > 0){
				for(int i = 0; i < payCodeViews.size(); i++){
					ImageView iv = (ImageView) payCodeViews.get(i);
					// Casting assumes the BitmapDrawable set in onCreate. Any other type throws,
					// the outer catch takes it, and the loop stops there.
					BitmapDrawable bd = (BitmapDrawable) iv.getBackground();
					if(bd != null){
						// The background is cleared and the callback removed before recycle, so
						// the view no longer draws a recycled bitmap.
						iv.setBackgroundResource(0);
						bd.setCallback(null);
						bd.getBitmap().recycle();
					}
				}
				// Called once, after all bitmaps in the list are recycled.
				System.gc();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// With AppConfig.debugEnabled set, the menu closes on every resume.
		if(AppConfig.debugEnabled){
			activity.finish();
		}
	}
}
