/*
 * Shows the detail page for one card family. onCreate reads the "images", "message" and "name"
 * extras from the launching intent and converts full-width characters in the message to
 * half-width. It then fills a reflected GalleryFlow with the drawable ids and shows the message as
 * text. Both buttons open MBAccountActivity with a URL whose "@CardType" placeholder holds the
 * card name string. onDestroy posts CardDetailRefresher to free the adapter's views and bitmaps.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.galleryflow.GalleryFlow;
import cn.com.dalsavia.mbank.galleryflow.ReflectionImageAdapter;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

public class CardDetailActivity extends YTActivity implements View.OnClickListener{
	private GalleryFlow galleryFlow;
	private TextView detailText;
	private Button myCardButton;
	private Button recommendButton;
	/**
	 * Drawable resource ids of every card in the family, received as the "images" extra and shown
	 * in the gallery.
	 */
	private int[] images;
	private String message;
	/**
	 * Pipe-separated card names from the "name" extra, for example "标准卡普卡|标准卡金卡".
	 */
	private String cardType;
	/**
	 * Set to this in onCreate; onClick starts activities through it, so it is null until onCreate
	 * has run.
	 */
	private CardDetailActivity detailActivity;
	private String tag = "CardDetailActivity";
	Intent intent;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;
	/**
	 * Package-private so CardDetailRefresher can release it after the activity is destroyed.
	 */
	ReflectionImageAdapter adapter;
	
	@Override
	public void onClick(View v) {
		// Only the two buttons register this listener in onCreate, so one of the cases always
		// names the target activity.
		Intent intent = new Intent();
		switch(v.getId()){
		case R.id.btn_mycard:
			// The whole cardType string, pipes included, replaces the placeholder verbatim. A null
			// cardType makes String.replace throw NullPointerException.
			intent.putExtra("action_url",ApiUrls.publicCreditUrl.replace("@CardType", cardType));
			intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
			break;
		case R.id.btn_recommend:
			intent.putExtra("action_url", ApiUrls.publicCreditAltUrl.replace("@CardType", cardType));
			intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
			break;
		}
		detailActivity.startActivity(intent);
		// Passing 0 for both animations turns off the transition between the two screens.
		detailActivity.overridePendingTransition(0, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bsb_carddetail);
		detailActivity = this;
		intent = getIntent();
		MobileBankApplication.getInstance().activities.add(detailActivity);
		// An int[] is Serializable, which is how ChildOnlineRequest and CardItemClickListener send
		// the drawable id arrays.
		images = (int[]) intent.getSerializableExtra("images");
		message = intent.getStringExtra("message");
		// Convert full-width characters to their half-width forms
		char c[] = message.toCharArray();
		// A missing "message" extra leaves message null, and toCharArray then throws. U+3000, the
		// ideographic space, becomes an ASCII space.
		for (int i = 0; i < c.length; i++) {  
            if (c[i] == '\u3000') {  
                c[i] = ' ';  
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {  
                // The strict bounds cover U+FF01 to U+FF5E, and subtracting 65248 (0xFEE0) maps
                // each one onto ASCII 0x21 to 0x7E. For example, 'Ａ' (65313) becomes 'A' (65).
                c[i] = (char) (c[i] - 65248);  
            }  
        } 
		message = new String(c);
		cardType = intent.getStringExtra("name");
		LinearLayout title_bar_layout = (LinearLayout) findViewById(R.id.title_bar_layout);
		TitleBarView mTitleBarView = new TitleBarView(this);
		title_bar_layout.addView(mTitleBarView.createView());
		mTitleBarView.setTitle("卡片详情");
		mTitleBarView.setLeftBack("");
		mTitleBarView.setLeftClickListener(backClickListener);
		
		bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom_content);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());
		
		galleryFlow = (GalleryFlow) findViewById(R.id.gallery_flow1);
		detailText = (TextView) findViewById(R.id.carddetail_txtView);
		myCardButton = (Button) findViewById(R.id.btn_mycard);
		recommendButton = (Button) findViewById(R.id.btn_recommend);
		myCardButton.setOnClickListener(this);
		recommendButton.setOnClickListener(this);
		// The reflected bitmaps are built once here, before the gallery receives the adapter;
		// onDestroy frees them.
		adapter = new ReflectionImageAdapter(this, images,activity);
		adapter.createReflectedImages();
		galleryFlow.setAdapter(adapter);
		detailText.setText(message);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// adapter is null only if onCreate never reached the line that builds it.
		if(adapter!=null){
			// onDestroy runs on the UI thread, so runOnUiThread executes the refresher at once
			// rather than queuing it.
			runOnUiThread(new CardDetailRefresher(this));
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// When debugEnabled is set, finish is called on the inherited activity field on every
		// resume.
		if(AppConfig.debugEnabled) {
			activity.finish();
		}
	}
	
}
