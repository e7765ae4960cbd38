/*
 * Area picker for the branch search. Province, city and district spinners are filled through a
 * CityLocator query that is given provinceHandler, and each visible select button opens its
 * spinner's dropdown. On search, the chosen city and the optional district become area names.
 * Their positions are saved in the "NodeSearch" preferences, and the names go back to the caller
 * with result code 20.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.brinevik.mbank.bean.ItemCategory;
import cn.com.brinevik.mbank.bean.ItemGroup;
import cn.com.brinevik.mbank.bean.KeyValue;
import cn.com.brinevik.mbank.location.CityLocator;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 网点查询的搜索页面
 *
 */
public class NodeSearchActivity extends YTActivity implements View.OnClickListener {

    private Button searchButton;

    Button cityButton;
    Button provinceButton;
    Button districtButton;

    /**
     * 省列表
     */
    List provinces;
    /**
     * 市列表
     */
    List cities;
    /**
     * 区县列表
     */
    List districts;

    /**
     * 省列表适配器
     */
    ArrayAdapter provinceAdapter;
    /**
     * 市列表适配器
     */
    ArrayAdapter cityAdapter;

    /**
     * 区县列表适配器
     */
    ArrayAdapter districtAdapter;

    private BottomBarView2 bottomBar;
    /**
     * The editor is created once in onCreate, and each write through it is committed immediately.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    /**
     * 当前查询地区
     */
    private TextView currentAreaView;
    private TitleBarView titleBar;
    /**
     * Holds the loaded area tree: cityData entries are provinces (ItemCategory), their groups are
     * cities (ItemGroup), and a city's items are districts (KeyValue).
     */
    CityLocator loader;

    ItemCategory selectedProvince;
    ItemGroup selectedCity;
    KeyValue selectedDistrict;

    Spinner provinceSpinner;
    Spinner citySpinner;
    Spinner districtSpinner;
    Dialog dialog;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shengshi_select_button:
                // The select buttons open the matching spinner's dropdown, so the spinners
                // themselves need not be tapped.
                provinceSpinner.performClick();
                break;
            case R.id.city_select_button:
                citySpinner.performClick();
                break;
            case R.id.quxian_select_button:
                districtSpinner.performClick();
                break;
            case R.id.searchButton:

                // Position 0 in a spinner is not a data entry, so a city at 0 means none is chosen
                // and every lookup subtracts 1. For example, province position 2 and city position
                // 3 read entries[1] and that province's groups[2].
                if (citySpinner.getSelectedItemPosition() > 0) {
                    selectedProvince = (ItemCategory) loader.cityData.getEntries().get(
                            provinceSpinner.getSelectedItemPosition() - 1);
                    selectedCity = (ItemGroup) selectedProvince.getGroups().get(
                            citySpinner.getSelectedItemPosition() - 1);

                    String fstArea = selectedCity.getTitle();
                    String fstAreaNameCn = selectedCity.getSubtitle();

                    // Both district names stay "" when no district is chosen, so the result always
                    // carries all four keys.
                    String secAreaNameCn = "";
                    String secAreaNameEn = "";
                    // Only the city and district positions are saved; the province position is
                    // not.
                    prefsEditor.putInt("cityNo", citySpinner.getSelectedItemPosition());
                    prefsEditor.commit();

                    if (districtSpinner.getSelectedItemPosition() > 0) {
                        selectedDistrict = (KeyValue) selectedCity.getItems().get(
                                districtSpinner.getSelectedItemPosition() - 1);
                        secAreaNameCn = selectedDistrict.getKey();
                        secAreaNameEn = selectedDistrict.getValue();
                        prefsEditor.putInt("quxianNo", districtSpinner.getSelectedItemPosition());
                        prefsEditor.commit();
                    }

                    resultBundle.putString("fstArea", fstArea);
                    resultBundle.putString("secAreaNameCn", secAreaNameCn);
                    resultBundle.putString("secAreaNameEn", secAreaNameEn);
                    resultBundle.putString("fstAreaNameCn", fstAreaNameCn);
                    // The result intent names BankSiteListActivity as its class and returns with
                    // code 20. overridePendingTransition(0, 0) asks for no transition animation.
                    resultIntent.setClassName(AppConfig.appPackage,
                            "cn.com.dalsavia.mbank.activity.node.BankSiteListActivity");
                    resultIntent.putExtras(resultBundle);
                    setResult(20, resultIntent);
                    overridePendingTransition(0, 0);
                    finish();
                } else
                {
                    // Without a city, nothing is returned and the screen stays open.
                    Toast.makeText(activity, "请选择所在城市", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private LinearLayout titleLayout;
    private LinearLayout bottomLayout;


    /**
     * Both are created with the activity and reused, so a later search overwrites the same four
     * keys.
     */
    private Intent resultIntent = new Intent();
    private Bundle resultBundle = new Bundle();

    final String logTag = getClass().getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bsb_mb_node_search);

        provinces = new ArrayList();
        cities = new ArrayList();
        districts = new ArrayList();

        activity = this;
        MobileBankApplication.getInstance().activities.add(activity);

        prefs = getSharedPreferences("NodeSearch", Activity.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        provinceSpinner = (Spinner) findViewById(R.id.shengshiSpinner);
        citySpinner = (Spinner) findViewById(R.id.citySpinner);
        districtSpinner = (Spinner) findViewById(R.id.quxianSpinner);

        provinceButton = (Button) findViewById(R.id.shengshi_select_button);
        cityButton = (Button) findViewById(R.id.city_select_button);
        districtButton = (Button) findViewById(R.id.quxian_select_button);
        provinceButton.setOnClickListener(this);
        cityButton.setOnClickListener(this);
        districtButton.setOnClickListener(this);

        currentAreaView = (TextView) findViewById(R.id.currentQueryArea);

        Intent curreAreaIntent = getIntent();
        String currentQueryArea = curreAreaIntent.getStringExtra("currentQueryArea");

        // The current-area line is shown only for a non-blank currentQueryArea; otherwise it keeps
        // its layout visibility.
        if (StringUtils.isNotBlank(currentQueryArea)) {
            currentAreaView.setVisibility(View.VISIBLE);
            currentAreaView.setText("当前查询地区:" + currentQueryArea);
        }

        // Each ArrayAdapter wraps its list object directly, so code that fills provinces, cities
        // or districts must notify the adapter before the spinner shows the change.
        provinceAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, provinces);
        provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        provinceSpinner.setPrompt("请选择所在省市");
        provinceSpinner.setAdapter(provinceAdapter);

        cityAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, cities);
        cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        citySpinner.setPrompt("请选择所在城市");
        citySpinner.setAdapter(cityAdapter);

        districtAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, districts);
        districtAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        districtSpinner.setAdapter(districtAdapter);

        districtSpinner.setPrompt("请选择所在区县");

        // The selection listeners are attached only after all three adapters are bound.
        provinceSpinner.setOnItemSelectedListener(new ProvinceSelectedListener(this));

        citySpinner.setOnItemSelectedListener(new CitySelectedListener(this));

        districtSpinner.setOnItemSelectedListener(new DistrictSelectedListener(this));

        showDefaultLoading();
        // provinceHandler is declared below but initialized when the activity is constructed, so it is
        // not null here. Loading shows until the handler reacts.
        loader = new CityLocator(provinceHandler, this);
        loader.startQuery();

        searchButton = (Button) findViewById(R.id.searchButton);
        searchButton.setOnClickListener(this);

        titleLayout = (LinearLayout) findViewById(R.id.content_title_layout);
        titleBar = new TitleBarView(activity);
        titleLayout.addView(titleBar.createView());

        titleBar.setTitle("网点区域搜索");
        // A non-empty title extra replaces the default title. The intent must carry extras here,
        // or getExtras() returns null.
        String title = getIntent().getExtras().getString("title");
        if ((title != null) && (!title.equals("")))
            titleBar.setTitle(title);
        titleBar.setLeftBack("");
        titleBar.setRightText(null);
        titleBar.setLeftClickListener(backClickListener);

        bottomLayout = (LinearLayout) findViewById(R.id.content_bottom_layout);
        bottomBar = new BottomBarView2(activity);
        bottomLayout.addView(bottomBar.createView());

    }


    private Handler provinceHandler = new ProvinceLoadHandler(this);
    boolean loading = false;

    String savedProvince = null;
    String savedCity = null;
    String savedDistrict = null;

    /**
     * Starts true; within this class only access$3700 sets it to false.
     */
    boolean firstLoad = true;

    // 清除首次加载标志
    static void access$3700(NodeSearchActivity searchActivity) {
        searchActivity.firstLoad = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each list is cleared and then released, so the adapters wrapping them end up empty while
        // the activity is torn down.
        provinces.clear();
        provinces = null;
        cities.clear();
        cities = null;
        districts.clear();
        districts = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When AppConfig.debugEnabled is on, the screen closes every time it resumes, including
        // right after its first onCreate.
        if (AppConfig.debugEnabled) {
            activity.finish();
        }

    }

}
