/*
 * Runs the bank app's main screen: a pager of four menu pages chosen by bottom tabs, an
 * auto-scrolling ad banner, and a sliding panel that holds settings, a login form and a post-login
 * welcome. onCreate builds every view, adapter and listener, then onResume picks the tab and shows
 * either the login form or the welcome, as SessionState says. checkAndLogin validates the form and
 * starts LoginTask, and saveLoginInfo stores the encrypted reply before opening the account
 * screen. Views given a skin are recorded in two maps so restoreSkins can repaint them.
 * syncCookies copies the shared HTTP client's cookies into AppConfig and SessionState.
 */
package cn.com.dalsavia.mbank;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalsavia.passguard.PassGuardEdit;
import cn.com.dalsavia.mbank.android.activity.mobilebank.MainGridViewAdapter;
import cn.com.dalsavia.mbank.android.adapter.banner.BannerAdapter;
import cn.com.dalsavia.mbank.android.adapter.banner.SettingListAdapter;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.android.widget.viewflow.CircleFlowIndicator;
import cn.com.dalsavia.mbank.android.widget.viewflow.ViewFlow;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.config.AppData;
import cn.com.dalsavia.mbank.skin.SharedPrefsUtil;
import cn.com.dalsavia.mbank.skin.DownloadManager;
import cn.com.dalsavia.mbank.skin.SkinDownloadInfo;
import cn.com.dalsavia.mbank.skin.SkinInfo;
import cn.com.dalsavia.mbank.skin.SkinManager;
import cn.com.dalsavia.mbank.skin.SkinState;
import cn.com.dalsavia.mbank.skin.SkinRegistry;
import cn.com.dalsavia.mbank.skin.SkinView;
import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.dalsavia.mbank.utils.InitData;
import cn.com.dalsavia.mbank.utils.JsonUtils;
import cn.com.brinevik.example.draggable.DraggableGridView;
import cn.com.brinevik.mbank.http.Cookie2;
import cn.com.brinevik.mbank.util.RandomNumberFetcher;
import cn.com.brinevik.mbank.util.StringUtils2;
import com.brinevik.mbank.util.security.TextCipher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.client.HttpClient;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends InitData {
	static {
		// Loads the native library named PassGuard once, when the class is first initialized, so
		// it is in place before any onCreate runs.
		System.loadLibrary("PassGuard");
	}

	// 添加全局cookie
	public static void syncCookies() {
		// Requires httpClient2 to have been set, which onCreate does from ApiUrls, and to be an
		// AbstractHttpClient, or the cast fails.
		List<Cookie> cookie = ((AbstractHttpClient) httpClient2)
				.getCookieStore().getCookies();

		// 存储Cookie2
		List<Cookie2> cookie2s = new ArrayList<Cookie2>();
		// With no cookies, AppConfig is left as it was, and SessionState gets an empty list and
		// whatever sessionId already held.
		if (!cookie.isEmpty()) {
			AppConfig.cookieList = cookie;
			AppConfig.sessionId = "";
			String ck = "";
			for (int i = 0; i < cookie.size(); i++) {

				// After the loop, sessionCookie holds the last cookie in the store.
				AppConfig.sessionCookie = cookie.get(i);
				cookie2s.add(new Cookie2(AppConfig.sessionCookie.getName(),
						AppConfig.sessionCookie.getValue()));
				ck += AppConfig.sessionCookie.getName() + "="
						+ AppConfig.sessionCookie.getValue() + "; Path="
						+ AppConfig.sessionCookie.getPath() + ",";

				// Each cookie adds "name=value;". For cookies A=1 and B=2 the loop gives
				// "A=1;B=2;", and the domain of the first cookie is then appended.
				AppConfig.sessionId += cookie.get(i).getName() + "="
						+ cookie.get(i).getValue() + ";";
			}
			AppConfig.sessionId += "domain=" + cookie.get(0).getDomain();

		}

		// 存储CookieList
		SessionState.getInstance().setItems(cookie2s);
		// SessionState receives the name/value copies, the joined session string and the client
		// itself, so other code can reuse the same cookie-bearing client.
		SessionState.getInstance().setLastMessage(AppConfig.sessionId);
		SessionState.getInstance().setHttpClient(httpClient2);
	}

	/**
	 * Shared by every instance. It stays null until the first onCreate assigns it, and syncCookies
	 * depends on it.
	 */
	public static HttpClient httpClient2 = null;
	String TAG2 = "MainActivity";

	private String versionText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The calls on the sliding menu use its own one-letter methods and are kept in this order
		// around setContentView and setBehindContentView.
		getSlidingMenu().a(2);
		getSlidingMenu().c(0);
		setContentView(R.layout.bsb_main);
		setBehindContentView(getLayoutInflater().inflate(
				R.layout.bsb_sliding_setting, null));
		getSlidingMenu().a();

		appContext = this;
		selfActivity = this;
		layoutInflater = selfActivity.getLayoutInflater();

		MobileBankApplication.getInstance().activities.add(selfActivity);
		launchIntent = getIntent();
		activityPrefs = getSharedPreferences("s_activity", Context.MODE_PRIVATE);
		activityPrefsEditor = activityPrefs.edit();

		// The background load runs only when the launching intent carries a non-empty "isFirst"
		// extra.
		String isFirst = launchIntent.getStringExtra("isFirst");
		ExecutorService loadExec = Executors.newFixedThreadPool(1);
		if (isFirst != null && !"".equals(isFirst)) {
			loadExec.execute(loadThread);
			// shutdown lets the single worker finish the submitted task and then end, so the pool
			// takes no more work.
			loadExec.shutdown();
		}

		adImages = new ArrayList();
		contentPager = (ViewPager) findViewById(R.id.layout_main_content_viewPgaer);
		adFlow = (ViewFlow) findViewById(R.id.viewFlowAd_one);
		adIndicator = (CircleFlowIndicator) findViewById(R.id.viewFlowIndic);
		loginIcon = (ImageView) findViewById(R.id.btn_login);
		settingIcon = (ImageView) findViewById(R.id.btn_setting);
		favouriteDoneText = (TextView) findViewById(R.id.myfavour_done);
		adImages.add(Integer.valueOf(R.drawable.bsb_root_ad_1));
		adImages.add(Integer.valueOf(R.drawable.bsb_root_ad_2));
		adImages.add(Integer.valueOf(R.drawable.bsb_root_ad_3));
		adImages.add(Integer.valueOf(R.drawable.bsb_root_ad_4));
		favoriteTab = (ImageView) findViewById(R.id.iv_favorite_one);
		mbankTab = (ImageView) findViewById(R.id.iv_mbank_two);
		investTab = (ImageView) findViewById(R.id.iv_invest_three);
		lifeServiceTab = (ImageView) findViewById(R.id.iv_lifesetvice_four);

		favoriteTab.setOnClickListener(mainClickListener);
		mbankTab.setOnClickListener(mainClickListener);
		investTab.setOnClickListener(mainClickListener);
		lifeServiceTab.setOnClickListener(mainClickListener);
		loginIcon.setOnClickListener(mainClickListener);
		settingIcon.setOnClickListener(mainClickListener);
		favouriteDoneText.setOnClickListener(mainClickListener);

		adAdapter = new BannerAdapter(activity, adFlow, loginPrefs);
		adAdapter.setImages(adImages);
		adFlow.setAdapter(adAdapter);
		adFlow.setFlowIndicator(adIndicator);
		adFlow.setItemCount(adAdapter.getImages().size());
		// With four images this is 4 × 1000 = 4000, a large multiple of the image count, used as
		// the banner's starting position.
		adFlow.setSelection(adAdapter.getImages().size() * 1000); // 设置初始位置
		// The banner advances automatically every adIntervalMs milliseconds, 4000 by default.
		adFlow.setAutoFlowInterval((long) adIntervalMs);
		adFlow.startAutoFlow();

		getSlidingMenu().a(new SlidingStateListener(this));
		mainLayout = (LinearLayout) findViewById(R.id.main);
		// Each applyViewSkin call both paints the view and records it, so restoreSkins can repaint
		// it later.
		applyViewSkin(mainLayout, R.drawable.main_background);
		titleBar = (RelativeLayout) findViewById(R.id.titlebg);
		applyViewSkin(titleBar, R.drawable.title_bg);
		titleBarLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
		applyViewSkin(titleBarLayout, R.drawable.login_title_bg);
		settingBackground = (LinearLayout) findViewById(R.id.settile_bg);
		applyViewSkin(settingBackground, R.drawable.settitle_bg);
		settingBottom = (LinearLayout) findViewById(R.id.setting_bot);
		applyViewSkin(settingBottom, R.drawable.setting_bottom);
		bottomContent = (LinearLayout) findViewById(R.id.layout_bottom_content);
		applyViewSkin(bottomContent, R.drawable.main_bottom_bg);
		loginFrame = (LinearLayout) findViewById(R.id.login_frament1);

		loadMenuData();

		favouritePage = LayoutInflater.from(selfActivity).inflate(
				R.layout.bsb_myfavorite, null);
		favouriteGrid = (DraggableGridView) favouritePage
				.findViewById(R.id.favorite_gridView);
		MenuItemBean item = new MenuItemBean();
		// This get(0) needs favouriteMenus to be non-empty when onCreate runs.
		MenuItemBean firstBean = (MenuItemBean) AppData.favouriteMenus.get(0);
		// The "添加" entry is kept at the front of the favourites. Its sort-order field carries a
		// drawable id, which fillFavourites passes to applyViewSkin as the cell image.
		if (!"添加".equals(firstBean.getName())) {
			item.setName("添加");
			item.setSortOrder(R.drawable.bsb_add_icon);
			AppData.favouriteMenus.add(0, item);
		}
		fillFavourites(AppData.favouriteMenus);
		favouriteGrid.setOnLongClickListener(favouriteLongClick);
		favouriteGrid.setOnItemClickListener(favouriteItemClick);

		mbankPage = LayoutInflater.from(selfActivity).inflate(
				R.layout.bsb_mobilebank, null);
		mbankGrid = (GridView) mbankPage.findViewById(R.id.mbank_gridView);
		// gridAdapter is reassigned for each page. Each grid keeps its own adapter, and the field
		// ends up holding the last one.
		gridAdapter = new MainGridViewAdapter(selfActivity, AppData.mobileBankList);
		mbankGrid.setAdapter(gridAdapter);
		mbankGrid.setOnItemClickListener(serviceItemClick);

		investPage = LayoutInflater.from(selfActivity).inflate(
				R.layout.bsb_invest, null);
		gridAdapter = new MainGridViewAdapter(selfActivity, AppData.investFinancialList);
		investGrid = (GridView) investPage.findViewById(R.id.invest_gridView);
		investGrid.setAdapter(gridAdapter);
		investGrid.setOnItemClickListener(serviceItemClick);

		lifeServicePage = LayoutInflater.from(selfActivity).inflate(
				R.layout.bsb_lifeservice, null);
		gridAdapter = new MainGridViewAdapter(selfActivity, AppData.lifeServiceList);
		lifeServiceGrid = (GridView) lifeServicePage
				.findViewById(R.id.lifeservice_gridView);
		lifeServiceGrid.setAdapter(gridAdapter);
		lifeServiceGrid.setOnItemClickListener(serviceItemClick);

		// Blank filler pages sit at pager positions 0 and 5, so the four real pages take positions
		// 1 to 4. Those match the bottom-tab indexes that onResume passes straight to
		// setCurrentItem.
		View firstPage = new TextView(this);
		View lastPage = new TextView(this);

		pageViews.add(firstPage);
		pageViews.add(favouritePage);
		pageViews.add(mbankPage);
		pageViews.add(investPage);
		pageViews.add(lifeServicePage);
		pageViews.add(lastPage);

		pagerAdapter = new ViewPagerAdapter(this, pageViews);
		contentPager.setAdapter(pagerAdapter);
		contentPager.setOnPageChangeListener(new PageChangeListener(this));

		int index = MobileBankApplication.getBottomIndex();
		// Restores the last tab by clicking its icon, which runs the same path as a user tap. Any
		// index outside 1 to 4 falls back to favourites.
		switch (index) {
		case 1:
			favoriteTab.performClick();
			break;
		case 2:
			mbankTab.performClick();
			break;
		case 3:
			investTab.performClick();
			break;
		case 4:
			lifeServiceTab.performClick();
			break;
		default:
			favoriteTab.performClick();
			break;
		}
		httpClient2 = ApiUrls.getHttpClient();
		settingList = (ListView) findViewById(R.id.listView_setting);
		ipIcon = (ImageView) findViewById(R.id.iv_setting_ip);
		rebackIcon = (ImageView) findViewById(R.id.iv_setting_reback);
		settingAdapter = new SettingListAdapter(this, layoutInflater,
				settingItems, skinHandler);
		ipIcon.setVisibility(View.GONE);
		rebackIcon.setOnClickListener(mainClickListener);
		ipIcon.setOnClickListener(mainClickListener);
		settingList.setAdapter(settingAdapter);
		settingList.setOnItemClickListener(new ItemClickListener(this));
		loginLayout = (LinearLayout) findViewById(R.id.login_layout);
		welcomeLayout = (LinearLayout) findViewById(R.id.layout_success_welcome);
		successMessage = (TextView) findViewById(R.id.tv_success_message);
		successMessage1 = (TextView) findViewById(R.id.tv_success_message1);
		callServiceText = (TextView) findViewById(R.id.tv_call_setvice);
		safeExitText = (TextView) findViewById(R.id.tv_safe_exit);
		loginButton = (Button) findViewById(R.id.login_btn);
		registerButton = (Button) findViewById(R.id.register_btn);
		phoneEdit = (EditText) findViewById(R.id.et_phoneNum);
		passwordEdit = (PassGuardEdit) findViewById(R.id.et_password);
		rememberCheck = (CheckBox) findViewById(R.id.checkBox1);
		identifyCodeImage = (ImageView) findViewById(R.id.imgView_identify_code);
		identifyCodeEdit = (EditText) findViewById(R.id.et_identify_code);
		identifyCodeLayout = (LinearLayout) findViewById(R.id.layout_identify_code);
		passwordEdit.setLongClickable(false);
		passwordEdit.enableRandomize();
		passwordEdit.setFixedLayout();
		// The length cap of 20 and the hint's 6–20 range match the minimum of 6 that checkAndLogin
		// enforces.
		passwordEdit.setMaxLength(20);
		// The field is set up with AppConfig.publicKey and with its options before initController
		// is called last.
		passwordEdit.setSecretKey(AppConfig.publicKey);
		passwordEdit.setKeyboardLayout("[0-9a-zA-Z]");
		passwordEdit.setKeyboardHint("[0-9a-zA-Z]{6,20}");
		passwordEdit.enableSecureMode();
		passwordEdit.initController();
		loginButton.setOnClickListener(new DialogClickListener(this));
		registerButton.setOnClickListener(mainClickListener);
		callServiceText.setOnClickListener(mainClickListener);
		safeExitText.setOnClickListener(mainClickListener);
		identifyCodeImage.setOnClickListener(mainClickListener);
		phoneEdit.setOnTouchListener(new PasswordTouchListener(this));
		identifyCodeEdit.setOnTouchListener(new CursorTouchListener(this));

		IntentFilter filter = new IntentFilter("cn.com.dalsavia.mbank.broadcast.skin");
		// Registered at the end of onCreate and unregistered in onDestroy, so each create is
		// paired with one removal.
		registerReceiver(skinReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(skinReceiver);
	}

	ImageView favoriteTab;
	ImageView mbankTab;
	ImageView investTab;
	ImageView lifeServiceTab;
	LinearLayout mainLayout;
	private RelativeLayout titleBar;
	private LinearLayout titleBarLayout;
	private LinearLayout settingBackground;
	private LinearLayout settingBottom;
	private LinearLayout bottomContent;
	private LinearLayout welcomeLayout;
	LinearLayout identifyCodeLayout;
	private TextView successMessage;
	private TextView successMessage1;
	private TextView callServiceText;
	private TextView safeExitText;
	TextView favouriteDoneText;
	private Button loginButton;
	private Button registerButton;
	CheckBox rememberCheck;
	EditText phoneEdit;
	PassGuardEdit passwordEdit;
	LinearLayout skinContainer;
	LinearLayout loginFrame;
	ViewFlow adFlow;
	ImageView loginIcon;
	private ImageView settingIcon;
	private LinearLayout loginLayout;
	private ImageView rebackIcon;
	private BannerAdapter adAdapter;
	CircleFlowIndicator adIndicator;
	private SharedPreferences activityPrefs;
	private SharedPreferences.Editor activityPrefsEditor;
	private LayoutInflater layoutInflater;
	EditText identifyCodeEdit;
	ImageView identifyCodeImage;
	private ListView settingList;
	SettingListAdapter settingAdapter;
	private GridView mbankGrid;
	private GridView investGrid;
	private GridView lifeServiceGrid;
	private MainGridViewAdapter gridAdapter;
	ViewPager contentPager;
	private ImageView ipIcon;
	Intent launchIntent;
	View favouritePage;
	View mbankPage;
	View investPage;
	View lifeServicePage;
	ViewPagerAdapter pagerAdapter;
	RandomNumberFetcher randomFetcher;
	DraggableGridView favouriteGrid;
	SkinDownloadThread skinUnzipThread;
	/**
	 * Delay between banner pages, in milliseconds.
	 */
	private int adIntervalMs = 4000;
	private ArrayList adImages = null;

	/**
	 * Pager pages in order: filler, favourites, mobile bank, invest, life service, filler.
	 */
	private List pageViews = new ArrayList();

	/**
	 * Cleared in onResume, on a failed validation in checkAndLogin, in dismissLoginProgress and in
	 * resetBusy.
	 */
	boolean busy = false;
	private final SessionManager sessionManager = new SessionManager();
	boolean enabledFlag = true;

	/**
	 * Holds every favourite label that fillFavourites creates, appended on each call.
	 */
	public ArrayList toolbarTextViews = new ArrayList();

	@SuppressLint("HandlerLeak")
	Handler skinHandler = new MainHandler(this);
	/**
	 * Both maps are keyed by view. Skinning the same view again replaces its entry, so calls such
	 * as the repeated tab updates do not add duplicates.
	 */
	private Map viewSkinMap = new HashMap();
	private Map imageSkinMap = new HashMap();
	private BroadcastReceiver skinReceiver = new SkinChangeReceiver(this);
	private AdapterView.OnItemClickListener serviceItemClick = new ItemSelectListener(
			this);
	MainActivity selfActivity;
	Context appContext;
	private View.OnClickListener mainClickListener = new TabClickListener(this);
	private boolean flagUnused = true;
	private View.OnLongClickListener favouriteLongClick = new EditModeLongClickListener(this);
	private AdapterView.OnItemClickListener favouriteItemClick = new GridItemClickListener(this);
	Handler messageHandler = new RefreshHandler(this);

	/**
	 * Re-applies every recorded view and image skin through SkinManager, so all registered views
	 * take on the skin that is current now.
	 */
	protected final void restoreSkins() {
		Iterator iterator = viewSkinMap.entrySet().iterator();
		do {
			if (!iterator.hasNext())
				break;
			java.util.Map.Entry viewEntry = (java.util.Map.Entry) iterator.next();
			SkinManager.getInstance(getApplicationContext()).applySkin((View) viewEntry.getKey(),
					((Integer) viewEntry.getValue()).intValue());
		} while (true);
		iterator = imageSkinMap.entrySet().iterator();
		do {
			if (!iterator.hasNext())
				break;
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			SkinManager.getInstance(getApplicationContext()).applySkin((ImageView) entry.getKey(),
					((Integer) entry.getValue()).intValue());
		} while (true);
		System.gc();
	}

	/**
	 * Records the view's skin resource and then paints it. Later calls for the same view overwrite
	 * the earlier id.
	 */
	public final void applyViewSkin(View view, int skinResId) {
		viewSkinMap.put(view, Integer.valueOf(skinResId));
		SkinManager.getInstance(getApplicationContext()).applySkin(view, skinResId);
	}

	public final void applyImageSkin(ImageView imageView, int skinResId) {
		// Drops any background drawable the view had before the skin is applied and recorded.
		imageView.setBackgroundResource(0);
		imageSkinMap.put(imageView, Integer.valueOf(skinResId));
		SkinManager.getInstance(getApplicationContext()).applySkin(imageView, skinResId);
	}

	private void fillFavourites(List beans) {
		// Rebuilds the grid from scratch, so calling this again after the list changes gives
		// exactly one cell per bean, in list order.
		favouriteGrid.removeAllViews();
		for (int i = 0; i < beans.size(); i++) {
			View layout = layoutInflater.inflate(
					R.layout.bsb_main_tool_layout, null);
			ImageView image = (ImageView) layout.findViewById(R.id.bar_image);
			TextView tvId = (TextView) layout
					.findViewById(R.id.bar_gridview_id);
			TextView tvLabel = (TextView) layout.findViewById(R.id.bar_title);
			TextView tvText = (TextView) layout.findViewById(R.id.text_tv);
			applyViewSkin(image, ((MenuItemBean) beans.get(i))
					.getSortOrder());
			tvLabel.setText(((MenuItemBean) beans.get(i)).getName());
			toolbarTextViews.add(tvLabel);
			// Labels turn white only when the stored skin id equals "2103". Any other id,
			// including the default used when none is stored, gives black.
			if (SharedPrefsUtil.getString3(this, "skin_id", "10086")
					.equals("2103")) {
				tvLabel.setTextColor(getResources().getColor(R.color.white));
			} else {
				tvLabel.setTextColor(getResources().getColor(R.color.black));
			}
			tvText.setText(((MenuItemBean) beans.get(i)).getName());
			// The item id is kept in a view inside the cell, and saveFavouriteOrder reads it back
			// to persist the order.
			tvId.setText(((MenuItemBean) beans.get(i)).getId());
			favouriteGrid.addView(layout);
		}
	}

	/**
	 * Gives exactly one tab its selected drawable and the other three their unselected ones. An
	 * index outside 1 to 4 changes nothing.
	 */
	private void updateBottomTabs(int index) {
		switch (index) {
		case 1:
			applyImageSkin(favoriteTab,
					R.drawable.main_bottom_favorite_select);
			applyImageSkin(mbankTab,
					R.drawable.main_bottom_mbank_noselect);
			applyImageSkin(investTab,
					R.drawable.main_bottom_invest_noselect);
			applyImageSkin(lifeServiceTab,
					R.drawable.main_bottom_lifesetvice_noselect);
			break;
		case 2:
			applyImageSkin(favoriteTab,
					R.drawable.main_bottom_favorite_noselect);
			applyImageSkin(mbankTab,
					R.drawable.main_bottom_mbank_select);
			applyImageSkin(investTab,
					R.drawable.main_bottom_invest_noselect);
			applyImageSkin(lifeServiceTab,
					R.drawable.main_bottom_lifesetvice_noselect);
			break;
		case 3:
			applyImageSkin(favoriteTab,
					R.drawable.main_bottom_favorite_noselect);
			applyImageSkin(mbankTab,
					R.drawable.main_bottom_mbank_noselect);
			applyImageSkin(investTab,
					R.drawable.main_bottom_invest_select);
			applyImageSkin(lifeServiceTab,
					R.drawable.main_bottom_lifesetvice_noselect);
			break;
		case 4:
			applyImageSkin(favoriteTab,
					R.drawable.main_bottom_favorite_noselect);
			applyImageSkin(mbankTab,
					R.drawable.main_bottom_mbank_noselect);
			applyImageSkin(investTab,
					R.drawable.main_bottom_invest_noselect);
			applyImageSkin(lifeServiceTab,
					R.drawable.main_bottom_lifesetvice_select);
			break;
		}
	}

	final void showWelcome() {
		StringBuffer welcomeInfo = new StringBuffer();
		StringBuffer infoBuffer = new StringBuffer();
		// Each value is read from loginPrefs and decrypted, matching the encrypted form that
		// saveLoginInfo writes under the same keys.
		welcomeInfo
				.append("      \u5C0A\u656C\u7684")
				.append(TextCipher.decrypt(loginPrefs.getString("custName", "")))
				.append(TextCipher.decrypt(loginPrefs.getString("custSex", "")))
				.append("\uFF0C\u60A8\u597D\n\n")
				.append("\u6B22\u8FCE\u60A8\u4F7F\u7528\u5305\u5546\u94F6\u884C\u624B\u673A\u94F6\u884C\n");
		infoBuffer.append("\u4E0A\u6B21\u767B\u5F55\u65F6\u95F4:")
				.append(TextCipher.decrypt(loginPrefs.getString("lognTime", "")))
				.append("\n\n\u4E0A\u6B21\u767B\u5F55\u8BBE\u5907:")
				.append(TextCipher.decrypt(loginPrefs.getString("BIND_DEVI", "")))
				.append("\n\n\u60A8\u7684\u9884\u7559\u4FE1\u606F:")
				.append(TextCipher.decrypt(loginPrefs.getString("custInfo", "")));

		successMessage.setText(welcomeInfo.toString());
		successMessage1.setText(infoBuffer.toString());
	}

	@Override
	protected void onActivityResult(int activityId, int resultCode, Intent resultIntent) {
		String toolbarIndex;
		// Only result codes 1 and 2 are handled. Result 1 switches to the tab named in the "index"
		// extra ("1" to "4", anything else is ignored), and result 2 reloads the favourites.
		switch (resultCode) {
		case 1:
			toolbarIndex = resultIntent.getStringExtra("index");
			if ("1".equals(toolbarIndex)) {
				favoriteTab.performClick();
			} else if ("2".equals(toolbarIndex)) {
				mbankTab.performClick();
			} else if ("3".equals(toolbarIndex)) {
				investTab.performClick();
			} else if ("4".equals(toolbarIndex)) {
				lifeServiceTab.performClick();
			}
			break;
		case 2:
			favouriteIds = menuStatusPrefs.getString("myFavourite", "");
			// An empty stored value skips parsing, and the grid is redrawn from the current list.
			if (!"".equals(favouriteIds)) {
				try {
					JSONArray favouritesArray = new JSONArray(favouriteIds);
					AppData.favouriteMenus = parseMenuItems(favouritesArray,
							AppData.currentCardJson, AppData.couponJsonArray, 0);
					menuItems = null;
					MenuItemBean addButton = new MenuItemBean();
					MenuItemBean firstFav = AppData.favouriteMenus.isEmpty() ? null
							: (MenuItemBean) AppData.favouriteMenus.get(0);
					// Unlike the check in onCreate, this one allows an empty parsed list and still
					// puts the "添加" entry back at the front.
					if (firstFav == null || !"添加".equals(firstFav.getName())) {
						addButton.setName("添加");
						addButton.setSortOrder(R.drawable.bsb_add_icon);
						AppData.favouriteMenus.add(0, addButton);
					}
				} catch (JSONException e) {
					// If parsing fails, favouriteMenus keeps its previous contents, and the grid
					// below is redrawn from them.
					e.printStackTrace();
				}
			}
			fillFavourites(AppData.favouriteMenus);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Back opens the exit dialog and consumes the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Returning to the screen clears busy, so a new login attempt can start.
		busy = false;
		AppConfig.debugEnabled = false;
		updateBottomTabs(MobileBankApplication.getBottomIndex());
		// The bottom index doubles as the pager position because of the filler page at position 0.
		contentPager.setCurrentItem(MobileBankApplication.getBottomIndex());
		if (SessionState.getInstance().isInitialized()) {
			loginLayout.setVisibility(View.GONE);
			welcomeLayout.setVisibility(View.VISIBLE);
			loginFrame.setPadding(0, 0, 0, 0);
			showWelcome();
			try {
				String flag = getIntent()
						.getStringExtra("flag");
				// A "flag" extra equal to "showWelcome" clicks the login icon, so the welcome
				// opens without a tap.
				if (flag != null && flag.equals("showWelcome")) {
					loginIcon.performClick();
				}
			} catch (Exception ex) {
			}
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			welcomeLayout.setVisibility(View.GONE);
			if (passwordEdit != null)
				passwordEdit.clear();
			// The masked number is filled in only when saveLoginInfo last stored "save" for
			// "isSave" and "change" for "change".
			String saveMark = loginPrefs.getString("isSave", "nosave");
			String str1 = loginPrefs.getString("change", "a");
			if ("save".equals(saveMark) && "change".equals(str1)) {
				str1 = TextCipher.decrypt(loginPrefs.getString("MobileNo", ""));
				StringBuffer sb = new StringBuffer();
				// Keeps the first three and the last characters from index 7. For an 11-digit
				// number 13812345678 this gives 138****5678, which checkAndLogin matches back to
				// the saved number.
				sb.append("".equals(str1) ? "" : str1.substring(0, 3))
						.append("****").append("".equals(str1) ? "" : str1.substring(7));
				phoneEdit.setText(sb.toString());
			} else {
				phoneEdit.setText("");
			}

		}

	}

	@Override
	protected void onStart() {
		super.onStart();

		String status = activityPrefs.getString("status", "0");
		String imgUrl = activityPrefs.getString("activity_img_url", "");
		String url = activityPrefs.getString("activity_url", "");
		if (!"2".equals(status) || !StringUtils2.isNotEmpty(imgUrl)
				|| StringUtils2.isNotEmpty(url))
			;
	}

	/**
	 * Hides the soft keyboard for each of the three input fields through their window tokens.
	 */
	static void hideAllSoftInput(MainActivity activity) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.phoneEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(activity.passwordEdit.getWindowToken(), 0);
		imm.hideSoftInputFromWindow(activity.identifyCodeEdit.getWindowToken(), 0);
	}

	/**
	 * Collects every failed check into one message instead of stopping at the first. Login starts
	 * only when nothing failed.
	 */
	static void checkAndLogin(MainActivity activity) {
		StringBuffer errors = new StringBuffer();
		String phone = activity.phoneEdit.getText().toString();
		// Accepts only 11 characters starting with "1". A number typed without "*" is used as
		// entered.
		if (phone.startsWith("1") && phone.length() == 11) {
			// 号码已被掩码显示时，与保存的号码比对前三位和后四位
			if (phone.contains("*")) {
				String savedPhone = TextCipher.decrypt(activity.loginPrefs
						.getString("MobileNo", ""));
				// A masked entry is accepted only if its first three and last four characters
				// match the saved number. The full saved number then replaces it for the login
				// call.
				if (phone.contains("****")) {
					if (savedPhone.length() >= 11
							&& phone.subSequence(0, 3).equals(savedPhone.substring(0, 3))
							&& phone.subSequence(7, 11).equals(
									savedPhone.substring(7, 11))) {
						phone = savedPhone;
					} else {
						errors.append("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801\n");
					}
				} else {
					errors.append("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801\n");
				}
			}
		} else {
			errors.append("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801\n");
		}
		if (StringUtils2.isEmpty(activity.passwordEdit.getText().toString())) {
			errors.append("\u8bf7\u8f93\u5165\u5bc6\u7801\n");
		} else if (activity.passwordEdit.getText().toString().length() < 6) {
			errors.append("\u8bf7\u8f93\u51656\u523020\u4f4d\u5bc6\u7801\n");
		}
		// The verification code is checked only while its row is visible, and it must be exactly 4
		// characters after trimming.
		if (activity.identifyCodeLayout.isShown()) {
			if (StringUtils2.isEmpty(activity.identifyCodeEdit.getText().toString())) {
				errors.append("\u8bf7\u8f93\u5165\u9a8c\u8bc1\u7801\n");
			} else if (activity.identifyCodeEdit.getText().toString().trim().length() != 4) {
				errors.append("\u8bf7\u8f93\u51654\u4f4d\u9a8c\u8bc1\u7801\n");
			}
		}
		if (errors.toString().length() > 0) {
			if (activity.selfActivity != null) {
				DialogUtils.showAlertWithTitle(activity.selfActivity,
						"\u63d0\u793a\u4fe1\u606f", errors.toString());
			}
			// On failure, busy is cleared and HideDialogTask is posted to handler2, so the user
			// can try again.
			activity.busy = false;
			activity.handler2.post(new HideDialogTask(activity));
		} else {
			((InputMethodManager) activity.activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(activity.passwordEdit
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			activity.progressDialog.show();
			// LoginTask receives the resolved phone, which is the full saved number when a masked
			// one was entered.
			new LoginTask(activity, phone).execute(new String[0]);
		}
	}

	/**
	 * Static bridge for callers that hold the activity rather than running inside it. It only
	 * delegates to updateBottomTabs.
	 */
	static void selectBottomTab(MainActivity activity, int index) {
		activity.updateBottomTabs(index);
	}

	static void applySkinView(MainActivity activity, SkinView skinView) {
		SkinRegistry.currentView = skinView;
		// Removing the view first lets it be re-added at index 0. Adding a view that still has a
		// parent would throw.
		activity.skinContainer.removeView(skinView);
		activity.skinContainer.addView(skinView, 0);
		System.gc();
	}

	static void unzipSkin(MainActivity activity, SkinInfo skin) {
		// Looks up a stored download by the skin's URL. When one is found, the skin is marked
		// UNZIPING and a thread is started on the file, reporting through skinHandler.
		DownloadManager store = DownloadManager.getInstance(activity.getApplicationContext());
		// Set before the lookup. It is cleared here only when no stored download matches the skin.
		SkinRegistry.busy = true;
		SkinDownloadInfo info = store.findInfo(skin.skinUrl);
		if (info != null) {
			String filePath = info.filePath;
			skin.status = SkinState.UNZIPING;
			String id = skin.skinId;
			activity.skinUnzipThread = new SkinDownloadThread(activity,
					activity.getApplicationContext(), activity.skinHandler,
					id, filePath);
			activity.skinUnzipThread.start();
		} else {
			SkinRegistry.busy = false;
		}
	}

	static void addSkinViews(MainActivity activity, ArrayList skins) {
		// Appends one SkinView per skin to the container, in list order. Each one gets the shared
		// skinHandler.
		for (SkinInfo skin : (ArrayList<SkinInfo>) skins) {
			activity.skinContainer.addView(new SkinView(activity, skin,
					activity.skinHandler));
		}
	}

	/**
	 * Encrypts each field of the login reply into loginPrefs. MobileNo is kept only when save is
	 * true; otherwise an encrypted empty string is stored.
	 */
	static void saveLoginInfo(MainActivity activity, JSONObject object, Boolean save) {
		activity.loginEditor.putString("custName",
				TextCipher.encrypt(JsonUtils.getString(object, "custName")));
		activity.loginEditor.putString("custInfo",
				TextCipher.encrypt(JsonUtils.getString(object, "custInfo")));
		activity.loginEditor.putString("lognTime",
				TextCipher.encrypt(JsonUtils.getString(object, "lognTime")));
		activity.loginEditor.putString("isloginNum",
				TextCipher.encrypt(JsonUtils.getString(object, "isloginNum")));
		activity.loginEditor.putString("MobileNo",
				TextCipher.encrypt(save.booleanValue() ? JsonUtils.getString(object, "MobileNo")
						: ""));
		activity.loginEditor.putString("custSex",
				TextCipher.encrypt(JsonUtils.getString(object, "custSex")));
		activity.loginEditor.putString("isSave", save.booleanValue() ? "save" : "nosave");
		// "change" is always written. Together with "isSave", it decides whether onResume fills in
		// the masked number.
		activity.loginEditor.putString("change", "change");
		activity.loginEditor.putString("BIND_DEVI",
				TextCipher.encrypt(JsonUtils.getString(object, "BIND_DEVI")));
		// commit writes synchronously, so the values are stored before the account activity
		// starts.
		activity.loginEditor.commit();
		Intent intent = new Intent();
		// The account screen is opened with ApiUrls.pp150010Url as its "action_url" extra.
		intent.putExtra("action_url", ApiUrls.pp150010Url);
		intent.setClassName(AppConfig.appPackage,
				"cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
		activity.activity.startActivity(intent);
		activity.activity.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		// The progress dialog is closed by a task posted to handler2 after the new activity is
		// launched.
		activity.handler2.post(new DismissDialogTask(activity));
	}

	/**
	 * The dialog cannot be closed by Back or by an outside touch. Its only button hands the flag
	 * to ConfirmDialogListener.
	 */
	static void showFinishEditDialog(MainActivity activity, boolean flag) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity.selfActivity);
		builder.setTitle("\u6e29\u99a8\u63d0\u793a");
		builder.setCancelable(false);
		builder.setMessage("\u5148\u70b9\u51fb\u53f3\u4e0a\u89d2\u7684\u5b8c\u6210\u6309\u94ae\uff0c\u518d\u8fdb\u884c\u9875\u9762\u5207\u6362\u64cd\u4f5c");
		builder.setPositiveButton("\u786e\u5b9a", new ConfirmDialogListener(activity, flag));
		AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	static void saveFavouriteOrder(MainActivity activity) {
		// Walks the grid's cells in their current, possibly dragged, order. It hides each delete
		// badge and collects the item ids.
		int childCount = activity.favouriteGrid.getChildCount();
		JSONArray ids = new JSONArray();
		for (int i = 0; i < childCount; i++) {
			activity.favouriteGrid.getChildAt(i).findViewById(R.id.bar_delete)
					.setVisibility(View.GONE);
			TextView tvId = (TextView) activity.favouriteGrid.getChildAt(i)
					.findViewById(R.id.bar_gridview_id);
			// Cells with empty id text are left out, so only cells that carry an id are saved.
			if (!"".equals(tvId.getText())) {
				ids.put(tvId.getText());
			}
		}
		// Written under "myFavourite", the key that onActivityResult reads from menuStatusPrefs
		// when it reloads favourites.
		activity.editor.putString("myFavourite", ids.toString());
		activity.editor.commit();
	}

	final SessionManager getSessionManager() {
		return sessionManager;
	}

	/**
	 * Shows the page of the sliding panel that the session manager names, with the login form or
	 * the welcome as the login state says, and opens the panel.
	 */
	final void refreshLoginState() {
		// When the session manager's settingPage is true, the login frame is hidden.
		loginFrame.setVisibility(sessionManager.settingPage ? View.GONE : View.VISIBLE);
		if (SessionState.getInstance().isInitialized()) {
			loginLayout.setVisibility(View.GONE);
			welcomeLayout.setVisibility(View.VISIBLE);
			showWelcome();
		} else {
			loginLayout.setVisibility(View.VISIBLE);
			welcomeLayout.setVisibility(View.GONE);
		}
		getSlidingMenu().b();
	}

	/** 登录结束: 隐藏进度框, 允许再次登录 */
	final void dismissLoginProgress() {
		// Pairs with the progress dialog shown in checkAndLogin before LoginTask starts.
		progressDialog.dismiss();
		busy = false;
	}

	/**
	 * Static bridge that lets a holder of the activity clear busy, as the instance methods do.
	 */
	static void resetBusy(MainActivity activity) {
		activity.busy = false;
	}
}
