/*
 * Card list screen that shows the same card families in two ways: a ListView of family names
 * through GroupAdapter and a reflected GalleryFlow with one image per card in cardImages. List
 * taps are handled by onItemClick here and gallery taps by CardItemClickListener. Both fill the
 * shared intent field with the family's names, drawable array and description, then start
 * CardDetailActivity. onDestroy hands the gallery adapter to ChildRequestRefresher to free its
 * views and bitmaps.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.galleryflow.GalleryFlow;
import cn.com.dalsavia.mbank.galleryflow.ReflectionImageAdapter;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.io.Serializable;

public class ChildOnlineRequest extends YTActivity implements AdapterView.OnItemClickListener{
	/**
	 * Self-reference set in onCreate; CardItemClickListener and GroupAdapter use it for resources,
	 * inflation and startActivity.
	 */
	ChildOnlineRequest requestActivity;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;
	/**
	 * One intent is reused for every tap from both the list and the gallery. Each case sets all
	 * three extras, so values from a previous tap are replaced rather than mixed.
	 */
	Intent intent = new Intent();
	/**
	 * Package-private so ChildRequestRefresher can reach it.
	 */
	ReflectionImageAdapter adapter ;
	/**
	 * Eight images, one per gallery position. The last two are both 商赢 cards, which is why
	 * CardItemClickListener maps positions 6 and 7 together.
	 */
	private int[] cardImages = new int[]{
			R.drawable.bsb_card_stansard_normal,
			R.drawable.bsb_womancard_normal,
			R.drawable.bsb_coolcarcard_normal,
			R.drawable.bsb_shanglvcard_normal,
			R.drawable.bsb_jinlingcard_baijinka,
			R.drawable.bsb_youth_baijinka,
			R.drawable.bsb_shangyingtong_gold,
			R.drawable.bsb_shangyingjia_gold
	};
	/**
	 * Seven list rows; the last row covers both 商赢 cards, so the list's position 6 corresponds to
	 * gallery positions 6 and 7.
	 */
	String[] cardNames = {"标准卡","魅卡","酷Car卡","商旅卡","金领卡","青春派白金卡","商赢家、商赢通"};

	/**
	 * The per-family arrays are package-private for CardItemClickListener. Their order matches the
	 * pipe-separated "name" extra; for example, standardImages[1] is the gold card, 标准卡金卡.
	 */
	int[] standardImages = new int[]{
			R.drawable.bsb_card_stansard_normal,
			R.drawable.bsb_card_stansard_gold
		}; 
	int[] womanImages = new int[]{
			R.drawable.bsb_womancard_normal,
			R.drawable.bsb_womancard_gold,		
			R.drawable.bsb_womancard_jingdianbaijin,
			R.drawable.bsb_womancard_zhizunbaijin
		};
	int[] coolCarImages = new int[]{
			R.drawable.bsb_coolcarcard_normal,		
			R.drawable.bsb_coolcarcard_gold,		
			R.drawable.bsb_coolcarcard_jindianbaijin,		
			R.drawable.bsb_coolcarcard_zhizunbaijin
		};
	int[] jinlingImages = new int[]{
			R.drawable.bsb_jinlingcard_jinka,		//金领卡金卡
			R.drawable.bsb_jinlingcard_baijinka,	//金领卡白金卡
		};
	int[] shanglvImages = new int[]{
			R.drawable.bsb_shanglvcard_normal,		//商旅卡普卡
			R.drawable.bsb_shanglvcard_gold,		//商旅卡金卡
			R.drawable.bsb_shanglvcard_jingdian,	//商旅卡经典白金卡
			R.drawable.bsb_shanglvcard_zhizun		//商旅卡至尊白金卡
		};
	int[] shangyingImages = new int[]{
			R.drawable.bsb_shangyingtong_gold,		//商赢通金卡
			R.drawable.bsb_shangyingjia_gold		//商赢家金卡
		};
	int[] youthImages = new int[]{
			R.drawable.bsb_youth_baijinka,		//青春派白金卡
		};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bsb_view_galleryflow);
		requestActivity = this;
		MobileBankApplication.getInstance().activities.add(requestActivity);
		//标题
		LinearLayout title_bar_layout = (LinearLayout) findViewById(R.id.title_bar_layout);
		TitleBarView mTitleBarView = new TitleBarView(this);
		title_bar_layout.addView(mTitleBarView.createView());
		mTitleBarView.setTitle("卡片列表");
		mTitleBarView.setLeftBack("");
		mTitleBarView.setLeftClickListener(backClickListener);

		//底部按钮栏
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		bottomBar = new BottomBarView2(activity);
		bottomLayout.addView(bottomBar.createView());
		
		ListView listView = (ListView) findViewById(R.id.gallery_listView);
		// GroupAdapter shows one row per cardNames entry, giving positions 0 to 6 for onItemClick.
		GroupAdapter listAdapter = new GroupAdapter(this);
		listView.setAdapter(listAdapter);  
		//绑定监听器  
		listView.setOnItemClickListener(this);  
		// The gallery adapter is created and its reflections built before the GalleryFlow receives
		// it.
		adapter = new ReflectionImageAdapter(requestActivity,cardImages,activity);
		adapter.createReflectedImages();
		GalleryFlow flow = (GalleryFlow)findViewById(R.id.gallery_flow);
		flow.setAdapter(adapter);
		// Gallery taps use a separate listener because gallery positions run 0 to 7, while list
		// positions run 0 to 6.
		flow.setOnItemClickListener (new CardItemClickListener(this)); 
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// adapter is null only if onCreate did not finish building it.
		if(adapter!=null){
			runOnUiThread(new ChildRequestRefresher(this));
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// List positions run 0 to 6 and follow cardNames; every case sets the same three extras
		// that CardDetailActivity reads.
		switch(position){
		case 0:
			intent.putExtra("name", "标准卡普卡|标准卡金卡");
			intent.putExtra("images", (Serializable)standardImages);
			intent.putExtra("message", requestActivity.getResources().getString(R.string.biaozhun));
			break;
		case 1:
			intent.putExtra("name", "魅卡普卡|魅卡金卡|魅卡经典白金卡|魅卡至尊白金卡");
			intent.putExtra("images", (Serializable) womanImages);
			intent.putExtra("message", requestActivity.getResources().getString(R.string.meicard));
			break;
		case 2:
			intent.putExtra("name", "酷Car卡普卡|酷Car卡金卡|酷Car卡经典白金卡|酷Car卡至尊白金卡");
			intent.putExtra("images", (Serializable) coolCarImages);
			intent.putExtra("message", requestActivity.getResources().getString(R.string.kucard));
			break;
		case 3:
			intent.putExtra("name", "商旅卡普卡|商旅卡金卡|商旅卡经典白金卡|商旅卡至尊白金卡");
			intent.putExtra("images", (Serializable) shanglvImages);
			intent.putExtra("message", requestActivity.getResources().getString(R.string.shanglvcard));
			break;
		case 4:
			intent.putExtra("name", "金领卡金卡|金领卡白金卡");
			intent.putExtra("images", (Serializable) jinlingImages);
			intent.putExtra("message", requestActivity.getResources().getString(R.string.jinling));
			break;
		case 5:
			String youthMessage = requestActivity.getResources().getString(R.string.youthbaijin);
			// getString does not format, so "%%" in the resource is turned into a single "%" by
			// hand.
			youthMessage = youthMessage.replace("%%", "%");
			intent.putExtra("name", "青春派白金卡");
			intent.putExtra("images", (Serializable)youthImages);
			intent.putExtra("message", youthMessage);
			break;
		case 6:
			intent.putExtra("name", "商赢通金卡|商赢家金卡");
			intent.putExtra("images", (Serializable)shangyingImages);
			intent.putExtra("message", requestActivity.getResources().getString(R.string.shangyingjia));
		}
		intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.mobilebank.CardDetailActivity");
		requestActivity.startActivity(intent);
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
