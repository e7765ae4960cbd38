/*
 * Builds the merchant home screen: a title bar that opens the city picker, a search box, a grid of
 * eight merchant-type icons, an auto-scrolling ad carousel and two banner images below it.
 * onCreate prompts about GPS once per process, shows a loading state and starts CityUrlCheckTask.
 * The package-private handlers parse XML replies and then either send handler19 a message (1 on
 * data, 0 on failure) or start the next task (MerchantListProcessTask, UpdateCheckTask or
 * MerchantAdLoadTask). Ads are cached in the "sp_ads" preferences as "bsbank"-joined strings,
 * which showAds reads back, also on every restart. The chosen city lives in "sp_currentCity" and
 * changes when the city list returns result code 2 for request 1.
 */
package cn.com.dalsavia.mbank.android.activity.eshop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.adapter.AdsAdapter;
import cn.com.dalsavia.mbank.android.adapter.ImageGridAdapter;
import cn.com.dalsavia.mbank.android.widget.viewflow.CircleFlowIndicator;
import cn.com.dalsavia.mbank.android.widget.viewflow.ViewFlow;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.config.AppData;
import cn.com.dalsavia.mbank.utils.ImageRecycler;
import cn.com.dalsavia.mbank.utils.image.ImageLoader;
import cn.com.brinevik.mbank.bean.XmlResponseParser;
import cn.com.brinevik.mbank.util.StringUtils;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.List;

/**
 * 商户首页界面
 */
@SuppressLint("NewApi")
public class EShopMerchantActivity extends YTActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    static String TAG = "EShopMerchantActivity";

    /**
     * Filled from the "collect" preference only when the favourites tile (grid position 6) is
     * tapped.
     */
    private String collectData = "";
    private SharedPreferences collectPrefs;
    private SharedPreferences.Editor collectEditor;

    SharedPreferences currentCityPrefs;
    SharedPreferences adsPrefs;
    SharedPreferences cityXmlPrefs;
    SharedPreferences merchantTypePrefs;
    SharedPreferences.Editor currentCityEditor;
    SharedPreferences.Editor adsEditor;
    SharedPreferences.Editor cityXmlEditor;
    SharedPreferences.Editor merchantTypeEditor;
    private SharedPreferences locationPrefs;
    String currentCity;

    private ImageLoader imageLoader;
    EShopMerchantActivity self;

    private EditText queryEdit;
    private TextWatcher queryWatcher = new ClearTextWatcher(this);
    Button queryButton;
    private GridView merchantGrid;
    private ImageGridAdapter gridAdapter;
    private View.OnClickListener titleBarListener = new CityPickClickListener(this);
    private ScrollView scrollView;

    ViewFlow viewFlow;
    CircleFlowIndicator viewFlowIndicator;
    ImageView adsLeft;
    ImageView adsRight;
    String[] viewFlowImages;
    String[] viewFlowMerchantIds;
    AdsAdapter viewFlowAdapter;

    String[] downImages;
    String[] downMerchantIds;

    /**
     * Receives 1 when a parsed reply held data and 0 when it was empty or failed.
     */
    Handler handler19 = new EShopMerchantHandler(this);
    List merchantList;

    /**
     * Static, so the GPS toast or dialog appears once per process, not once per instance of this
     * screen.
     */
    private static boolean gpsPromptShown;

    private boolean cityLoaded = false;
    private boolean adsLoaded = false;

    /**
     * Icon order must match the positions handled in onItemClick: 0 food, 1 game, 2 shopping, 3
     * sport, 4 hotel, 5 life, 6 favourites, 7 more.
     */
    private int[] typeIcons =
            {
                    R.drawable.merchant_food, R.drawable.merchant_game, R.drawable.merchant_shopping, R.drawable.merchant_sport,
                    R.drawable.merchant_hotel, R.drawable.merchant_life, R.drawable.merchant_collect, R.drawable.merchant_more
            };
    /**
     * Reset to "" whenever the user picks a different city.
     */
    private String selectedCityId = "";
    Intent listIntent = new Intent();
    /**
     * Kept as a field and reused for every grid tap, so extras put by one tap, such as "flag" or
     * "isMainCome", stay on it for later taps unless a later case overwrites them.
     */
    Intent typeIntent = new Intent();
    View.OnClickListener adClickListener = new MerchantAdClickListener(this);

    private LinearLayout titleLayout;
    private LinearLayout bottomLayout;
    TitleBarView titleBar;
    private BottomBarView2 bottomBar;

    /**
     * Passed to the carousel's setAutoFlowInterval in showAds.
     */
    int flowInterval = 4000;

    // Parses the city list response; on data starts processing it, else reports failure to the handler
    void handleMerchantListResult(String result) {
        // Parsing runs before the emptiness check, so an empty or unparsable reply gives a null or
        // empty list and ends in message 0.
        merchantList = XmlResponseParser.parseMerchantCities(result);
        if (StringUtils.isNotEmpty(result) && merchantList != null && merchantList.size() > 0) {
            handler19.sendEmptyMessage(1);
            // Processing of the parsed list starts only after handler19 has been told that data
            // arrived.
            new MerchantListProcessTask(this).execute(new String[0]);
        } else {
            handler19.sendEmptyMessage(0);
        }
    }

    /**
     * The default banner drawable is handed to the loader for use until the image arrives.
     */
    private void loadAdImage(String url, ImageView imageView) {
        imageLoader.displayImage(url, imageView, R.drawable.merchant_ads_down_default_bg);
    }

    // Parses the merchant types; reuses cached ads when they belong to the current city, else loads ads for it
    void handleCityListResult(String result) {
        // Also stores the parsed list in AppData.pendingList as a side effect, even when it turns
        // out empty.
        if ((AppData.pendingList = XmlResponseParser.parseMerchantTypes(result)) != null && AppData.pendingList.size() > 0) {
            // The cache is reused only when its stored city name is non-empty and equals
            // currentCity, e.g. cached "A" with currentCity "A" checks for updates; an empty cache
            // or "B" loads fresh ads.
            if (StringUtils.isNotEmpty(adsPrefs.getString("currentCityName", ""))
                    && currentCity.equals(adsPrefs.getString("currentCityName", ""))) {
                new UpdateCheckTask(this).execute(new String[0]);
            } else {
                // The city id is found by position, so this relies on AppData.cityIds and
                // AppData.cityNames being parallel lists that contain currentCity.
                new MerchantAdLoadTask(this)
                        .execute(new String[]{(String) AppData.cityIds.get(AppData.cityNames.indexOf(currentCity))});
            }
        } else {
            handler19.sendEmptyMessage(0);
        }
    }

    String getCitiesListActivityName() {
        return getResourceString(R.string.EshopCitiesListActivity);
    }

    String getChosenCityName() {
        // Falls back to AppConfig.packetHeader when no city has been chosen yet; the city list
        // writes this key.
        return currentCityPrefs.getString("current_chooseCityName", AppConfig.packetHeader);
    }

    String getChosenCityId() {
        return currentCityPrefs.getString("current_chooseCityId", AppConfig.packetHeader);
    }

    // Shows the cached ads, or the default images when nothing is cached
    void showAds() {
        // Images and merchant ids are stored as one string each, joined by "bsbank" and paired by
        // index, e.g. "u1bsbanku2" splits into two images, a count of 2 and a start position of
        // 2000.
        if (StringUtils.isNotEmpty(adsPrefs.getString("viewFLow_image", ""))) {
            viewFlowImages = adsPrefs.getString("viewFLow_image", "").split("bsbank");
            viewFlowMerchantIds = adsPrefs.getString("viewFLowmerchant_id", "").split("bsbank");
            viewFlowAdapter = new AdsAdapter(context, this, viewFlowImages, viewFlowMerchantIds);
            viewFlowAdapter.setUseDefaultImage(false);
            viewFlow.setItemCount(viewFlowImages.length);
            viewFlow.setSelection(viewFlowImages.length * 1000);
        } else {
            // With no cache the adapter gets null arrays and is told to draw its default image as
            // a single item, starting at position 1000.
            viewFlowImages = null;
            viewFlowMerchantIds = null;
            viewFlowAdapter = new AdsAdapter(context, this, viewFlowImages, viewFlowMerchantIds);
            viewFlowAdapter.setUseDefaultImage(true);
            viewFlow.setItemCount(1);
            viewFlow.setSelection(1000);
        }
        // The adapter, indicator and interval are set after the count and selection, then
        // auto-scrolling starts.
        viewFlow.setAdapter(viewFlowAdapter);
        viewFlow.setFlowIndicator(viewFlowIndicator);
        viewFlow.setAutoFlowInterval((long) flowInterval);
        viewFlow.startAutoFlow();
        // A non-empty string splits into at least one element: one image loads the left banner and
        // leaves the right one default and not clickable; two fill both; three or more match no
        // case and leave both views as they were.
        if (StringUtils.isNotEmpty(adsPrefs.getString("down_image", ""))) {
            downImages = adsPrefs.getString("down_image", "").split("bsbank");
            downMerchantIds = adsPrefs.getString("downmerchat_id", "").split("bsbank");
            switch (downImages.length) {
                case 1:
                    loadAdImage(downImages[0], adsLeft);
                    adsRight.setImageResource(R.drawable.merchant_ads_down_default_bg);
                    adsLeft.setOnClickListener(adClickListener);
                    adsRight.setOnClickListener(null);
                    break;
                case 2:
                    loadAdImage(downImages[0], adsLeft);
                    loadAdImage(downImages[1], adsRight);
                    adsLeft.setOnClickListener(adClickListener);
                    adsRight.setOnClickListener(adClickListener);
                    break;
                default:
                    break;
            }
        } else {
            // With nothing cached, both banners show the default image and their click listeners
            // are removed.
            adsLeft.setImageResource(R.drawable.merchant_ads_down_default_bg);
            adsRight.setImageResource(R.drawable.merchant_ads_down_default_bg);
            adsLeft.setOnClickListener(null);
            adsRight.setOnClickListener(null);
        }
    }

    /**
     * Empties every ads key, including the cached city, so the next handleCityListResult loads
     * fresh ads and showAds falls back to default images; commit writes synchronously.
     */
    void clearAdsCache() {
        adsEditor.putString("currentCityName", "");
        adsEditor.putString("currentCityId", "");
        adsEditor.putString("updateTime", "");
        adsEditor.putString("viewFLow_image", "");
        adsEditor.putString("viewFLowmerchant_id", "");
        adsEditor.putString("down_image", "");
        adsEditor.putString("downmerchat_id", "");
        adsEditor.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 with result 2 is what the city list sends after a pick; data is read without a
        // null check.
        if (requestCode == 1 && resultCode == 2) {
            // The title shows the returned city even when it is unchanged; only a different city
            // reloads ads.
            titleBar.setRightText(data.getStringExtra("cityName"));
            if (!currentCity.equals(data.getStringExtra("cityName"))) {
                currentCity = data.getStringExtra("cityName");
                showLoading("正在初始化数据请稍微...");
                selectedCityId = "";
                // Ads are loaded by the id the city list returned, not by looking up the name.
                new MerchantAdLoadTask(this).execute(new String[]{data.getStringExtra("cityId")});
            } else {
                return;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The common extras are set first; only the query button case names a target activity and
        // overrides the title.
        Intent intent1 = new Intent();
        intent1.putExtra("currentCity", currentCity);
        intent1.putExtra("isCollect", false);
        intent1.putExtra("title", getResourceString(R.string.merchant_list_title_merchant));
        // Global sort mode set before each launch: "type" by default, "query" for a search.
        AppConfig.sortOrderNear = "type";
        switch (v.getId()) {
            case R.id.eshop_query_btn:

                AppConfig.sortOrderNear = "query";
                intent1.putExtra("condition", queryEdit.getText().toString());
                intent1.putExtra("typeName", getResourceString(R.string.merchant_type_name_shopping));
                intent1.setClassName(AppConfig.appPackage, getResourceString(R.string.EshopMerchantListActivity));
                intent1.putExtra("title", getResourceString(R.string.merchant_list_title_query));
                break;

            default:
                break;

        }
        startActivity(intent1);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        self = this;

        this.setContentView(R.layout.eshop_merchant_main);

        imageLoader = ImageLoader.getInstance();
        // Registers this screen in the application's shared activity list.
        MobileBankApplication.getInstance().activities.add(self);
        collectPrefs = getSharedPreferences("sp_collect", MODE_PRIVATE);
        collectEditor = collectPrefs.edit();
        currentCityPrefs = getSharedPreferences("sp_currentCity", MODE_PRIVATE);
        currentCityEditor = currentCityPrefs.edit();
        adsPrefs = getSharedPreferences("sp_ads", MODE_PRIVATE);
        adsEditor = adsPrefs.edit();
        cityXmlPrefs = getSharedPreferences("sp_cityXml", MODE_PRIVATE);
        cityXmlEditor = cityXmlPrefs.edit();
        merchantTypePrefs = getSharedPreferences("sp_merchantTypeXml", MODE_PRIVATE);
        merchantTypeEditor = merchantTypePrefs.edit();
        locationPrefs = getSharedPreferences("sp_location", MODE_PRIVATE);
        // Same key and fallback as getChosenCityName; the value seeds the title bar and drives
        // which ads are cached.
        currentCity = currentCityPrefs.getString("current_chooseCityName", AppConfig.packetHeader);

        titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
        bottomBar = new BottomBarView2(activity);
        titleBar = new TitleBarView(activity);
        titleLayout.addView(titleBar.createView());
        titleBar.setTitle(getResourceString(R.string.eshopmerchant_mian_title_text));
        titleBar.setLeftBack("");
        titleBar.setLeftClickListener(backClickListener);
        titleBar.setRightText(currentCity);
        titleBar.setRightClickListener(titleBarListener);

        bottomLayout.addView(bottomBar.createView());

        queryButton = (Button) findViewById(R.id.eshop_query_btn);
        queryButton.setOnClickListener(this);

        queryEdit = (EditText) findViewById(R.id.eshop_query_edit);
        queryEdit.addTextChangedListener(queryWatcher);
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Whichever branch runs, the static flag below is set, so neither the toast nor the dialog
        // repeats in this process.
        if (!gpsPromptShown) {
            if (locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                Toast.makeText(EShopMerchantActivity.this, "GPS定位已打开。", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("打开GPS定位，否则地址信息获取不准确");
                builder.setPositiveButton("确定", new LocationSettingsClickListener(this));
                builder.setNegativeButton("取消", new DismissClickListener(this));

                // The dialog is shown only while this screen is not finishing, since a dialog
                // needs a live window.
                if (self != null && !self.isFinishing())
                    builder.show();
            }
            gpsPromptShown = true;
        }

        scrollView = (ScrollView) findViewById(R.id.merchant_scrollView_id);
        merchantGrid = (GridView) findViewById(R.id.eshop_merchant_gridView);

        // typeIcons sets the grid's contents, so its length decides how many tiles appear.
        gridAdapter = new ImageGridAdapter(context, typeIcons);
        adsLeft = (ImageView) findViewById(R.id.merchant_ads_left);
        adsRight = (ImageView) findViewById(R.id.merchant_ads_right);

        merchantGrid.setAdapter(gridAdapter);
        merchantGrid.setOnItemClickListener(this);
        viewFlow = (ViewFlow) findViewById(R.id.viewFlowAd_one);
        viewFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewFlowIndic);
        viewFlow.setParentScrollView(scrollView);
        // The loading state stays up until the task chain started below reports back.
        showLoading("正在初始化数据，请稍等");

        // Starts the data chain with the act9041 URL; the handlers above take over from its
        // result.
        new CityUrlCheckTask(this).execute(new String[]{ApiUrls.act9041Url});

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The action is posted to the UI thread after the superclass has finished destroying the
        // screen.
        runOnUiThread(new PendingActionRunnable(this));
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Common extras are set on every tap; each case then adds a type code: 0 "01", 1 "02", 2
        // "03", 3 "06", 4 "07", 5 "08", 6 favourites "0", 7 the more screen "1".
        typeIntent.putExtra("currentCity", currentCity);
        typeIntent.putExtra("isCollect", false);
        typeIntent.putExtra("title", getResourceString(R.string.merchant_list_title_merchant));
        AppConfig.sortOrderNear = "type";
        switch (position) {
            case 0:
                typeIntent.putExtra("currentType", "01");
                typeIntent.putExtra("typeName", getResourceString(R.string.merchant_type_name_food));
                typeIntent.setClassName(AppConfig.appPackage, getResourceString(R.string.EshopMerchantListActivity));
                break;
            case 1:
                typeIntent.putExtra("flag", "type");
                typeIntent.putExtra("currentType", "02");
                typeIntent.putExtra("typeName", getResourceString(R.string.merchant_type_name_recreation));
                typeIntent.setClassName(AppConfig.appPackage, getResourceString(R.string.EshopMerchantListActivity));
                break;
            case 2:
                typeIntent.putExtra("currentType", "03");
                typeIntent.putExtra("typeName", getResourceString(R.string.merchant_type_name_shopping));
                typeIntent.setClassName(AppConfig.appPackage, getResourceString(R.string.EshopMerchantListActivity));
                break;

            case 3:

                typeIntent.putExtra("currentType", "06");
                typeIntent.putExtra("typeName", getResourceString(R.string.merchant_type_name_sport));
                typeIntent.setClassName(AppConfig.appPackage, getResourceString(R.string.EshopMerchantListActivity));

                break;
            case 4:
                typeIntent.putExtra("currentType", "07");
                typeIntent.putExtra("typeName", getResourceString(R.string.merchant_type_name_hotel));
                typeIntent.setClassName(AppConfig.appPackage, getResourceString(R.string.EshopMerchantListActivity));
                break;

            case 5:
                typeIntent.putExtra("currentType", "08");
                typeIntent.putExtra("typeName", getResourceString(R.string.merchant_type_name_lifeservice));
                typeIntent.setClassName(AppConfig.appPackage, getResourceString(R.string.EshopMerchantListActivity));
                break;

            case 6:
                // If the key was never written, the default is the placeholder itself, so a user
                // who never saved favourites takes the first branch.
                collectData = collectPrefs.getString("collect", "[wujia]");
                // A stored list holding only the placeholder, "[wujia]" or ["wujia"], counts as
                // having no favourites. The method then returns without starting anything.
                if (collectData.length() <= 9) {
                    showMessageDialogIfActive("您还没有收藏商户");
                    return;
                } else {
                    // Favourites use their own sort mode, title and isCollect true, overriding the
                    // false set above.
                    AppConfig.sortOrderNear = "collect";
                    typeIntent.putExtra("currentType", "0");
                    typeIntent.putExtra("isCollect", true);
                    typeIntent.putExtra("title", getResourceString(R.string.merchant_list_title_collect));
                    typeIntent.putExtra("typeName", getResourceString(R.string.merchant_type_name_collect));
                    typeIntent.setClassName(AppConfig.appPackage, getResourceString(R.string.EshopMerchantListActivity));
                    break;
                }
            case 7:
                // Position 7 opens a different screen, EshopMerchanMoreActivity, and marks that it
                // came from this page.
                typeIntent.putExtra("currentType", "1");
                typeIntent.putExtra("typeName", getResourceString(R.string.merchant_type_name_shopping));
                typeIntent.setClassName(AppConfig.appPackage, getResourceString(R.string.EshopMerchanMoreActivity));
                typeIntent.putExtra("isMainCome", "maincome");
                break;

            default:
                break;
        }
        // Positions outside 0 to 7 hit default and still start typeIntent with whatever it holds.
        startActivity(typeIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the global debug flag is set, the screen closes as soon as it resumes.
        if (AppConfig.debugEnabled) {
            activity.finish();
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStart()
     */
    @Override
    protected void onStart() {
        super.onStart();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onStop()
     */
    @Override
    public void onStop() {
        // The banner bitmaps are recycled while the screen is hidden; onRestart reloads them
        // through showAds.
        ImageRecycler.recycle(adsLeft);
        ImageRecycler.recycle(adsRight);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the carousel and banners from the ads cache, restoring the images recycled in
        // onStop.
        showAds();
    }

}
