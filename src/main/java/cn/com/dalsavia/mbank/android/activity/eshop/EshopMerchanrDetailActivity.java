/*
 * Shows one merchant's details and lets the user mark it as a favourite. onCreate reads the
 * merchant bean and id from the intent and looks for the id in the favourites JSON text stored in
 * sp_collect preferences, which sets the starting state and the title-bar button. It then shows a
 * loading message and starts MerchantDetailLoadTask. Tapping the image opens a full-screen viewer,
 * tapping the address opens a map, and tapping the phone row asks for confirmation.
 * toggleCollectState changes the favourite flag only in memory; onDestroy writes it back when the
 * final state differs from the starting one.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.DetailBean;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.image.ImageLoader;
import cn.com.brinevik.mbank.util.StringUtils2;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 商户详细页面
 *
 */
public class EshopMerchanrDetailActivity extends YTActivity implements
    OnClickListener {
  ImageLoader imageLoader;
  
  TextView nameView;
  TextView cardTypeView;
  TextView addressView;
  TextView phoneView;
  TextView discountView;
  TextView introView;
  TextView businessView;
  private LinearLayout phoneLayout;
  private LinearLayout addressLayout;

  ImageView merchantImage;

  /**
   * Passed to the map screen as posY and posX; both stay 0.0 unless set elsewhere.
   */
  Double latitude = 0.0, longitude = 0.0;

  private LinearLayout titleLayout, bottomLayout;
  TitleBarView titleBar;
  private BottomBarView2 bottomBar;

  private DetailBean merchantBean;
  /**
   * onClick reads the image URL (getSubtitle) and the map label (getTypeName) from this object,
   * not from merchantBean.
   */
  DetailBean merchantDetail;
  
  private SharedPreferences collectPrefs;// 收藏的商户
  private Editor collectEditor;
  /**
   * Raw JSON array text of favourite ids, read once in onCreate and used again in onDestroy.
   */
  private String savedCollect="";
  /**
   * 1 when the merchant id was already in the favourites at startup; onDestroy compares it with
   * collectState.
   */
  private int initialCollectState = 0;
  
  int collectState = 0;
  /**
   * Set by toggleCollectState, so onDestroy only writes after at least one toggle.
   */
  boolean changed = false;
  
  String merchantId="";//商户Id

  // 切换收藏状态并更新标题栏按钮
  static void toggleCollectState(EshopMerchanrDetailActivity activity) {
    // The collect_done icon marks a favourite and the collect icon marks a non-favourite, matching
    // the state set beside each.
    activity.changed = true;
    if (activity.collectState == 1) {
      activity.collectState = 0;
      activity.titleBar.setRightButton(R.drawable.eshop_merchan_collect, "");
    } else {
      activity.collectState = 1;
      activity.titleBar.setRightButton(R.drawable.eshop_merchan_collect_done, "");
    }
  }

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.eshop_detail_merchan_image:
			intent = new Intent();
			intent.setClassName(AppConfig.appPackage, getResourceString(R.string.ESHOWIMAGEVIEW));
			intent.putExtra("imageUrl", merchantDetail.getSubtitle());
			startActivity(intent);
			overridePendingTransition(0, 0);				
			break;
  case R.id.eshop_detail_layout_address:
    intent = new Intent();
    intent.setClassName(AppConfig.appPackage, getResourceString(R.string.BdMapViewActivity));
    Bundle bundle = new Bundle();
    bundle.putString("title", "商户信息");
    bundle.putString("name", merchantDetail.getTypeName());
    // Longitude goes under posX and latitude under posY.
    bundle.putDouble("posX", longitude);
    bundle.putDouble("posY", latitude);
    intent.putExtras(bundle);
    startActivity(intent);
    break;
  case R.id.eshop_detail_layout_phonenum:
	  // Uses whatever number is currently shown in the phone field.
	  final String number = phoneView.getText().toString();
	  String str4condition = "是否咨询商户: " + number;
	  AlertDialog.Builder localBuilder = new AlertDialog.Builder(context)
	    .setMessage(str4condition)
	    .setTitle(R.string.this_revise_notice)
        .setPositiveButton("咨询", new PhoneDialogClickListener(this,number))
        .setNegativeButton("取消", null);
	  localBuilder.create().show();
    break;
  }
}


	@Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.eshop_merchant_detail);
    MobileBankApplication.getInstance().activities.add(activity);

    imageLoader = ImageLoader.getInstance();

    collectPrefs = this.getSharedPreferences("sp_collect", Context.MODE_PRIVATE);
    collectEditor = collectPrefs.edit();
    // This default is used when nothing has been saved under "collect".
    savedCollect = collectPrefs.getString("collect", "[wujia]");
    String collectInfo = "收藏的所有商户===ID" + savedCollect;
    
    titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
    bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);

    bottomBar = new BottomBarView2(activity);
    titleBar = new TitleBarView(activity);

    titleLayout.addView(titleBar.createView());
    titleBar.setTitle(getResourceString(R.string.eshopdetail_title_text));
    titleBar.setLeftBack("");
	titleBar.setLeftClickListener(backClickListener);
	// Taps on the right button go to MerchantDetailClickListener.
	titleBar.setRightClickListener(clickListener);
	
    bottomLayout.addView(bottomBar.createView());

	merchantBean = (DetailBean) getIntent().getSerializableExtra("bean");

	merchantId = getIntent().getStringExtra("merchant_id");
	
	// When merchant_id is missing or empty, the bean's title becomes the id, so the intent has to
	// carry one or the other.
	merchantId = StringUtils2.isEmpty(merchantId)?merchantBean.getTitle():merchantId;
	
    // 根据来源和收藏状态决定标题栏右侧按钮
    if ("collect".equals(AppConfig.sortOrderNear)) {
      // In collect mode the right side shows empty text, and the starting state stays 0.
      titleBar.setRightText("");
    } else if(savedCollect.contains("\"" + merchantId + "\"")){
      initialCollectState = 1;
      titleBar.setRightButton(R.drawable.eshop_merchan_collect_done,"");
    }else{
      titleBar.setRightButton(R.drawable.eshop_merchan_collect,"");
    }

    collectState = initialCollectState; // 设置商户当前收藏状态

    nameView = (TextView) findViewById(R.id.eshop_detail_merchan_name);
    cardTypeView = (TextView) findViewById(R.id.eshop_detail_cardtype);

    phoneLayout = (LinearLayout) findViewById(R.id.eshop_detail_layout_phonenum);
    addressLayout = (LinearLayout) findViewById(R.id.eshop_detail_layout_address);

    addressView = (TextView) findViewById(R.id.eshop_detail_text_address);
    phoneView = (TextView) findViewById(R.id.eshop_detail_text_phonenum);
    discountView = (TextView) findViewById(R.id.eshop_detail_text_youhui);
    introView = (TextView) findViewById(R.id.eshop_detail_text_marchant_introduce);
    businessView = (TextView) findViewById(R.id.eshop_detail_text_busmessage);

    merchantImage = (ImageView) findViewById(R.id.eshop_detail_merchan_image);

    showLoading("正在加载数据");
    new MerchantDetailLoadTask(this).execute();
    
    addressLayout.setOnClickListener(this);
    phoneLayout.setOnClickListener(this);
    merchantImage.setOnClickListener(this);

  }
  
  private View.OnClickListener clickListener = new MerchantDetailClickListener(this);


  @Override
  protected void onDestroy() {

    // Both checks must hold: starting at 0 and toggling twice gives state 0 with changed true, so
    // nothing is written.
    if (collectState != initialCollectState && changed == true) {
      // 更新Preferece收藏
      try {
        JSONArray array = null;
        // Parses the text read in onCreate, without reading the preferences again, so the saved
        // value is based on the startup copy.
        array = new JSONArray(savedCollect);
        if (collectState == 1) {
          array.put(merchantId);
        } else {
          // Removes the comma-prefixed quoted id from the serialized text and parses the result
          // again; for example, ["a","12"] becomes ["a"].
          array = new JSONArray(array.toString().replace(
              ",\"" + merchantId + "\"", ""));
        }
        collectEditor.putString("collect", array.toString());
        // commit writes synchronously, before super.onDestroy runs.
        collectEditor.commit();
      } catch (JSONException e) {
        // If the text cannot be parsed, nothing is saved.
        e.printStackTrace();
      }

    }
    super.onDestroy();
  }

	@Override
	public void onResume() {
		super.onResume();
		// Closes the screen on every resume while AppConfig.debugEnabled is true.
		if (AppConfig.debugEnabled) {
			activity.finish();
		}
	}

  
}
