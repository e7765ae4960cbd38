/*
 * Bridges a WebView page to native Android features: the page calls the @JavascriptInterface
 * methods, usually with a JSON string, to open custom keypads, date pickers, a pop-up menu,
 * contact pickers, a red-packet popup, a separate secure-keyboard activity, Bluetooth search and
 * signing, dialing, and navigation to other activities. Most methods store the page's callback
 * name from the JSON in a field and then post a task object, built with this instance, to the UI
 * thread through activity.runOnUiThread or mainHandler. Keypad views are built on first use and
 * then reused. Boolean fields record whether each overlay is attached or shown. bindDeviceResult
 * saves login data and then picks the next screen from AppConfig values, using buildUrl to combine
 * pendingRoute, targetPage and url.
 */
package cn.com.dalsavia.mbank.android.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.alrivan.BluetoothHelper;
import cn.com.dalsavia.mbank.alrivan.Pkcs11Holder;
import cn.com.dalsavia.mbank.alrivan.SignThreadLauncher;
import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.dalsavia.mbank.utils.JsonUtil;
import cn.com.dalsavia.mbank.utils.RedPacketPopup;
import cn.com.brinevik.keypad.DigitKeypadView;
import cn.com.brinevik.keypad.DigitKeypadView2;
import cn.com.brinevik.keypad.PasswordKeyboard;
import cn.com.brinevik.mbank.keypad.DigitKeyPad;
import cn.com.brinevik.mbank.keypad.PasswordKeyPad;
import cn.com.brinevik.mbank.keypad.PeriodPicker;
import cn.com.brinevik.mbank.keypad.PopMenuView;
import cn.com.brinevik.mbank.util.DeviceUtil;
import cn.com.brinevik.mbank.util.StringUtils2;
import cn.com.brinevik.passguard.PassguardKeyboardAct;

import com.alrivan.bluetooth.BluetoothPairing;
import com.alrivan.receiver.SearchBTReceiver;
import com.brinevik.mbank.util.security.TextCipher;

import java.net.URLDecoder;
import java.util.HashMap;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * client的js实现类
 */
public class SysClientJsImpl {
	/**
	 * Set by the constructor, so getInstance returns the most recently built bridge, or null
	 * before any has been built.
	 */
	private static SysClientJsImpl instance = null;

	static {
		// Runs once, when the class is initialized and before any instance exists; if the library
		// cannot be found, UnsatisfiedLinkError makes the class unusable.
		System.loadLibrary("PassGuard");
	}

	PasswordKeyPad keyPad;
	PasswordKeyPad passwdPad;
	YTActivity activity;
	private WebViewContainer webkitView;
	// 金额输入框的键盘
	private DigitKeyPad digitPad;
	View digitPadView;
	View passwdPadView;
	View callNumPad;
	View contentPadView;
	LinearLayout layout;
	public WebView webView;
	DigitKeypadView2 numBoard;
	View numBoardView;
	private PasswordKeyboard pwdBoard;
	View pwdBoardView;
	private DigitKeypadView moneyBoard;
	View moneyBoardView;
	String selectCallback;
	/**
	 * Built but not started here; enCodeBlueTooch starts it on its first call, because a Thread
	 * can be started only once.
	 */
	Thread thread = new LooperThread(this);
	private String action = "";
	private String targetPage = "";
	String searchKey = "";
	/**
	 * Raw map, replaced with an empty one by every searchBlueTooch call.
	 */
	HashMap foundDevices;
	/**
	 * Volatile so that the busy-wait in enCodeBlueTooch sees the value written by the looper
	 * thread.
	 */
	volatile Handler bluetoothHandler;
	String flag = "";
	/**
	 * A no-argument Handler binds to the Looper of the thread running the constructor, so tasks
	 * posted here run on that thread.
	 */
	private Handler mainHandler = new Handler();
	// 金额输入框键盘的显示控制
	boolean digitPadShown = false;
	/**
	 * When non-null, buildUrl builds the URL from this route's path instead of from url.
	 */
	private MenuItemBean pendingRoute;
	private String url;
	static boolean contextLoaded = false;// 控制是否下载过上下文
	/**
	 * Written only through onOverlayAdded and onOverlayRemoved, and read by isLoad.
	 */
	boolean loaded2 = false;

	/**
	 * Registered for ACTION_FOUND broadcasts each time searchBlueTooch runs.
	 */
	SearchBTReceiver btReceiver = new BluetoothSearchReceiver(this);
	boolean digitPadToggle = false;
	View contextView;
	private boolean passwdLoaded = false;

	boolean callNumLoaded = false;
	boolean pwdBoardLoaded = false;
	boolean moneyBoardLoaded = false;
	boolean numBoardLoaded = false;

	// 登录密码软件盘
	String passwdCallback;
	String passguardCallback;
	// 数字输入框
	String numCallback;
	// 密码输入框软键盘
	String pwdCallback;
	// 金额输入框
	String moneyCallback;

	/**
	 * Time of the last click accepted by isFastDoubleClick, in milliseconds; 0 means no click has
	 * been accepted yet.
	 */
	long lastClickTime = 0;

	Context context;

	String lastHint;
	String pendingHint;
	String tempText;

	Runnable runnable = new StateCallbackTask(this);

	RedPacketPopup redPacketHelper;

	AlertDialog.Builder dialogBuilder;
	PeriodPicker keyboardHelper;
	String tag = "SysClientJsImpl";

	public SysClientJsImpl(LinearLayout layout, YTActivity activity, Context context,
			WebView webView) {
		// The host views and activity are kept for the bridge's whole life; nearly every method
		// dereferences activity, and the overlays use context and layout.
		this.context = context;
		this.layout = layout;
		this.webView = webView;
		this.activity = activity;
		instance = this;
	}

	/** 将日期限定在最小值与最大值之间 */
	static String clampDate(String min, String max, String date) {
		// Removing dashes turns each value into one integer, so the comparison is numeric and
		// works only when all three strings share the same digit layout. Example: min "10-00", max
		// "12-00", date "13-05" gives 1000, 1200 and 1305, and max is returned. A date below 1000
		// returns min, and non-digit text throws NumberFormatException.
		int minValue = Integer.parseInt(min.replace("-", ""));
		int maxValue = Integer.parseInt(max.replace("-", ""));
		int dateValue = Integer.parseInt(date.replace("-", ""));
		String result = min;
		if (dateValue >= minValue) {
			if (dateValue > maxValue) {
				result = max;
			} else {
				result = date;
			}
		}
		return result;
	}

	/** 金额键盘已加到窗口 */
	static void onOverlayAdded(SysClientJsImpl host) {
		host.loaded2 = true;
	}

	/** 金额键盘已从窗口移除 */
	static void onOverlayRemoved(SysClientJsImpl host) {
		host.loaded2 = false;
	}

	/** 显示密码键盘 */
	@JavascriptInterface
	final void showPasswdOverlay() {
		// JavaScript bridge calls arrive on a background thread, and adding a window must happen
		// on the UI thread, so the method re-posts itself and returns.
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.runOnUiThread(new Runnable() {
				public void run() {
					SysClientJsImpl.this.showPasswdOverlay();
				}
			});
			return;
		}
		try {
			// A null passwdPadView (showMyPass not yet called) throws here, and the empty catch
			// below swallows it.
			passwdPadView.setVisibility(View.VISIBLE);
			{

				WindowManager windowManager = (WindowManager) context
						.getSystemService(Context.WINDOW_SERVICE);
				// Full-screen panel window anchored at the bottom; FLAG_NOT_FOCUSABLE keeps the
				// window from taking key focus.
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.MATCH_PARENT,
						WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
						PixelFormat.RGBA_8888);
				lp.gravity = Gravity.BOTTOM;
				View lay = passwdPadView
						.findViewById(R.id.transpwdpdpanel);
				// Alpha 140 out of 255 leaves the panel background partly see-through.
				lay.getBackground().setAlpha(140);
				// Adding a view that is already attached throws IllegalStateException, which is
				// swallowed, so repeated calls do nothing visible.
				windowManager.addView(passwdPadView, lp);
			}

		} catch (Exception e) {
		}

	}

	static void pairDevice(String address) {
		try {
			BluetoothPairing.pairDevice(address);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏软键盘
	 */
	void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The window token comes from the focused view, so with no focus there is nothing to hide.
		if (activity.getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@SuppressWarnings("static-access")
	// 判断通讯录中是否有联系人
	@JavascriptInterface
	static boolean hasContacts(Activity activity) {
		boolean hasContacts = false;
		ContentResolver cr = null;
		Cursor phones = null;
		try {
			cr = activity.getContentResolver();
			// Queries every contact row; moveToFirst is true only if at least one row exists. Any
			// exception, such as a missing contacts permission, leaves the result false.
			phones = cr.query(
					ContactsContract.Contacts.CONTENT_URI, null,
					null, null, null);
			if (phones != null
					&& phones
							.moveToFirst()) {
				hasContacts = true;
			}
		} catch (Exception e) {
		} finally {
			// Runs on both success and failure so the cursor is always released.
			if (phones != null)
				phones.close();
		}
		return hasContacts;
	}

	private String buildUrl() {
		// Without a route: if targetPage is set and url is non-empty, the page URL becomes a
		// follow parameter with its first character dropped. Example: url "/forward/X.do" gives
		// buildServerUrl(pp150010Url) + "?follow=forward/X.do". Otherwise an empty url falls back
		// to pp150010Url, and any other url is made absolute. The result is written back into url,
		// so a second call starts from the already-built URL.
		if (pendingRoute == null) {
			if (targetPage != null && targetPage.toString().trim().length() > 0
					&& url != null && !"".equals(url)) {
				url = ApiUrls.buildServerUrl(ApiUrls.pp150010Url) + "?follow="
						+ url.substring(1);
			} else {
				if (StringUtils2.isEmpty(url)) {
					url = ApiUrls.buildServerUrl(ApiUrls.pp150010Url);
				} else {
					url = ApiUrls.buildServerUrl(url);
				}
			}
		} else {
			// Records the route's path globally as a side effect before the URL is built.
			AppConfig.currentPath = pendingRoute.getPath();
			if (targetPage != null && targetPage.toString().trim().length() > 0) {
				url = ApiUrls.buildServerUrl(ApiUrls.pp150010Url)
						+ "?follow="
						+ pendingRoute.getPath().substring(1);
			} else {
				if (pendingRoute != null) {
					if (pendingRoute.getPath() == null) {
						url = ApiUrls.buildServerUrl(ApiUrls.pp150010Url);
					} else {
						url = ApiUrls.buildServerUrl(pendingRoute.getPath());
					}
				}
			}
		}
		return url;
	}

	public static SysClientJsImpl getInstance() {
		return instance;
	}

	public static boolean isIscontextLoad() {
		return contextLoaded;
	}

	void showCallNumPad() {
		activity.runOnUiThread(new ShowTransPwdPanelRunnable(this));
	}

	@JavascriptInterface
	public void billUrl(String content) {
		try {
			if (activity != null) {
				JSONObject json = new JSONObject(content);
				Intent intent = new Intent();
				intent.putExtra("flag", "fromWeb");
				intent.putExtra("imageUrl",
						JsonUtil.getString(json, "imageUrl"));
				intent.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.android.activity.receiptverify.EleHuidanActivity");
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			}
		} catch (Exception e) {
		}
	}

	@JavascriptInterface
	public void billurl(final String content) {
		activity.runOnUiThread(new ElectronicReceiptTask(this, content));

	}

	@JavascriptInterface
	public void bindDeviceResult(String info) {
		try {
			// The custName value goes to setAccountNo and lognTime to setActionUrl, and the
			// session is then marked initialized, which makes isLogin return true.
			SessionState sessionState = SessionState.getInstance();
			JSONObject json = new JSONObject(info);
			sessionState.setAccountNo(json.getString("custName"));
			sessionState.setActionUrl(json.getString("lognTime"));
			sessionState.markInitialized();
			// Each field is encrypted with TextCipher before it is stored in the private
			// "Login_Msg" preferences. When saveMobileNo is false, an encrypted empty string is
			// stored as MobileNo.
			SharedPreferences userInfo = activity.getSharedPreferences(
					"Login_Msg", Activity.MODE_PRIVATE);
			Boolean isSaveMobilNum = AppConfig.saveMobileNo;
			SharedPreferences.Editor editor = userInfo.edit();
			try {
				// If any key is missing, getString throws before commit, so none of these edits
				// are saved; the method still goes on to the dialog and navigation.
				editor.putString("custName",
						TextCipher.encrypt(json.getString("custName")
								.toString())); // 用户姓名
				editor.putString("custInfo",
						TextCipher.encrypt(json.getString("custInfo")
								.toString()));
				editor.putString("lognTime",
						TextCipher.encrypt(json.getString("lognTime")
								.toString())); // 登录时间
				editor.putString("isloginNum",
						TextCipher.encrypt(json.getString("isloginNum")
								.toString())); // 登录次数
				editor.putString("MobileNo",
						TextCipher.encrypt(isSaveMobilNum ? json.getString(
								"MobileNo").toString() : "")); // 手机号
				editor.putString("custSex",
						TextCipher.encrypt(json.getString("custSex")
								.toString())); // 性别
				editor.putString("isSave", isSaveMobilNum ? "save" : "nosave"); // 是否保存手机号的标志
				editor.putString("change", "change");
				editor.putString("BIND_DEVI",
						TextCipher.encrypt(json.getString("BIND_DEVI")
								.toString()));// BINDflag
				editor.commit();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs on its own thread, so navigation below does not wait for it.
			ShowDialogThread showDialogThread = new ShowDialogThread(this,
					sessionState);
			showDialogThread.start();

			// The destination comes from AppConfig. Clearing pendingRoute makes buildUrl use url
			// and targetPage unless a branch below sets it again.
			action = AppConfig.targetAction;
			flag = AppConfig.loginSource;
			url = AppConfig.loginUrl;
			pendingRoute = null;
			Intent intent = new Intent();
			// Each flag value picks a next screen. Example: flag "login" with loginUrl "/a/b.do"
			// sets targetPage to "welcome", so buildUrl loads buildServerUrl(pp150010Url) +
			// "?follow=a/b.do".
			if ("action".equals(flag)) {
				intent.setAction(action);
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			} else if ("node".equals(flag)) {
				intent.putExtra("flag", flag);
				intent.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.activity.node.MyServerListActivity");
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			} else if ("yuyue".equals(flag)) {
				activity.overridePendingTransition(0, 0);
				activity.finish();
			} else if ("finish".equals(flag)) {
				webView.loadUrl(buildUrl());
				activity.finish();
			} else if ("Collectionquery".equals(flag)) {
				intent.putExtra("action_url", url);
				activity.overridePendingTransition(0, 0);
				// Result code 5 hands action_url back to the activity that started this one.
				activity.setResult(5, intent);
				activity.finish();
			} else if ("jijingoumai".equals(flag)) {
				targetPage = "/forward/PP150010.do";
				webView.loadUrl(buildUrl());
			} else if ("sessionTimeOut".equals(flag)) {
				// 会话登录超时
				targetPage = "welcome";
				// 重新访问首页
				webView.loadUrl(buildUrl());
			} else if ("login".equals(flag)) {
				targetPage = "welcome";
				// 重新访问首页
				webView.loadUrl(buildUrl());
			} else if ("jinduchaxun".equals(flag)) {
				targetPage = "welcome";
				// 重新访问首页
				webView.loadUrl(buildUrl());
			} else if ("woyaobanka".equals(flag)) {
				targetPage = "welcome";
				// 重新访问首页
				webView.loadUrl(buildUrl());
			} else if ("rightlogin".equals(flag)) {
				// 重新访问首页
				webView.loadUrl(buildUrl());
			} else if ("main".equals(flag)) {
				// 重新访问首页
				intent.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.MainActivity");
				activity.startActivity(intent);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			} else if ("createPayTwocode".equals(flag)) {
				targetPage = "welcome";
				// 重新访问首页
				webView.loadUrl(buildUrl());
			} else {
				// webview重新加载首页
				pendingRoute = AppConfig.clientInfo;
				url = "/forward/PP120001.do";
				targetPage = "/forward/PP150010.do";
				webView.loadUrl(buildUrl());
			}
		} catch (Exception e) {
		}

	}

	@JavascriptInterface
	public void enCodeBlueTooch(String content) {
		// Only a thread in state NEW is started; later calls reuse the running looper thread.
		if (thread.getState() == Thread.State.NEW)
			thread.start();
		// the handler is made on the looper thread
		while (bluetoothHandler == null) {
			Thread.yield();
		}
		String URL = "报文";
		String USER_PIN = "12345678";
		Pkcs11Holder h = new Pkcs11Holder();
		// searchKey is whatever the last searchBlueTooch call stored; it stays "" if no search has
		// run.
		SignThreadLauncher.createSignThread(searchKey,
				content, USER_PIN, h.getPkcs11(), bluetoothHandler).start();
	}

	@JavascriptInterface
	public void encryptData(final String callbackName) {
		mainHandler.post(new CryptoCallbackTask(this, callbackName));
	}

	@JavascriptInterface
	public void generatedLiuDimentionCode(final String orderinfo) {
		activity.runOnUiThread(new PaymentQueryDetailTask(this, orderinfo));
	}

	@JavascriptInterface
	public void generatedLiuDimentionCode02(final String orderinfo) {
		activity.runOnUiThread(new ReceiveRecordDetailTask(this, orderinfo));
	}

	@JavascriptInterface
	public void generatedTwoDimentionCard(final String orderinfo) {
		activity.runOnUiThread(new TwoCodeAccountCreateTask(this, orderinfo));
	}

	@JavascriptInterface
	public void generatedTwoDimentionCode(final String orderinfo) {
		activity.runOnUiThread(new ElectricMoneyRunnable(this, orderinfo));

	}

	@JavascriptInterface
	public Object getClass(Object obj) {
		return null;

	}

	@JavascriptInterface
	public void getContact(final String callback) {
		activity.runOnUiThread(new PickPhoneContactRunnable(this, callback));

	}

	@JavascriptInterface
	public void getContactPhone(final String value) {
		activity.runOnUiThread(new PickContactCallbackRunnable(this, value));

	}

	/**
	 * 取手机设备唯一编号
	 */
	@JavascriptInterface
	public String getDeviceId() {
		return DeviceUtil.getDeviceId(activity);
	}

	/* 返回上一页面 */
	@JavascriptInterface
	public void goBack() {
		if (null == activity)
			return;
		activity.finish();
		// 设置Activity切换效果
		activity.overridePendingTransition(0, 0);
	}

	@JavascriptInterface
	public void goExit() {
		SessionState.getInstance().clear();
		Intent intent = new Intent();
		intent.setClassName(AppConfig.appPackage,
				"cn.com.dalsavia.mbank.MainActivity");
		// CLEAR_TOP removes any activities stacked above an existing MainActivity instance instead
		// of adding a new one on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setPackage(activity.getPackageName());
		activity.startActivity(intent);

	}

	@JavascriptInterface
	public void goUp() {
		if (null == activity)
			return;
		// Result code 10086 tells the calling activity that the page asked to go up.
		activity.setResult(10086);
		activity.finish();
		activity.overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	@JavascriptInterface
	public void gotoBar(final String name10) {
		activity.runOnUiThread(new ReadUrlRunnable(this, name10));

	}

	/* 跳转到基金首页 */
	@JavascriptInterface
	public void gotoFundIndex(String url) {
		// Stored before the blank check, so bindDeviceResult later copies this value into url even
		// if no navigation happens here.
		AppConfig.loginUrl = url;
		targetPage = "welcome";
		if (!StringUtils.isBlank(url)) {
			Intent intent = null;
			SessionState ss = SessionState.getInstance();
			intent = new Intent();
			// A logged-in user goes straight to the account activity. Otherwise the login activity
			// gets flag "jijingoumai" along with the same URL.
			if (ss.isInitialized()) {// 已登录
				intent.putExtra("action_url", url);
				intent.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
			} else {// 未登录
				intent.putExtra("action_url", url);
				intent.putExtra("flag", "jijingoumai");
				intent.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
			}
			activity.finish();
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
		}

	}

	@JavascriptInterface
	public void hideCallMoneyBoardBackNew(final String callbackName) {

		if (activity == null)
			return;
		if (moneyBoardView == null)
			return;
		activity.runOnUiThread(new HideDigitKeypadTask(this, callbackName));
	}

	@JavascriptInterface
	public void hideCallNumBoardBack(final String callbackName) {
		if (activity == null)
			return;
		if (numBoardView == null)
			return;
		activity.runOnUiThread(new HideSecondPwdBoardTask(this, callbackName));
	}

	@JavascriptInterface
	public void hideCallNumPad(final String callbackName) {
		// Skipped unless the pad exists and is currently visible.
		if (callNumPad == null || !callNumPad.isShown() || activity == null
				|| callNumPad == null)
			return;
		activity.runOnUiThread(new HideCallNumberRunnable(this, callbackName));

	}

	@JavascriptInterface
	public void hideCallPwdBoardBackNew(final String callbackName) {
		if (activity == null)
			return;
		if (pwdBoardView == null)
			return;
		activity.runOnUiThread(new HidePwdBoardTask(this, callbackName));

	}

	/**
	 * 隐藏弹出菜单
	 */
	@JavascriptInterface
	public void hideContentPad() {

		if (activity == null)
			return;
		if (contentPadView == null)
			return;
		activity.runOnUiThread(new HideCallPanelRunnable(this));

	}

	@JavascriptInterface
	public void hideDigitPad(boolean force) {
		// An unmatched hide flips digitPadToggle. After showdigitpad (shown true, toggle false),
		// the first hide goes through and clears shown. The next hide flips toggle to true and
		// goes through; the one after flips it back to false and returns unless force is true. So
		// unmatched hides alternate between acting and being ignored.
		if (!digitPadShown) {
			digitPadToggle = digitPadToggle ? false : true;
			if (!this.digitPadToggle && !force)
				return;// hide invoked must be triggered by once show. it will
						// toggle
		}
		digitPadShown = false;
		if (activity == null)
			return;
		if (digitPadView == null)
			return;
		activity.runOnUiThread(new RemoveOverlayTask(this));

	}

	@JavascriptInterface
	public void hideFake(final String callbackName) {
		activity.runOnUiThread(new DismissOverlayTask(this, callbackName));
	}

	@JavascriptInterface
	public void hideKeyPad() {
		// 强制隐藏软件盘
		if (null != keyPad) {
			keyPad.submit();
		}
	}

	@JavascriptInterface
	public void hideMyPopUp() {
		activity.runOnUiThread(new HideOverlayTask(this));
	}

	@JavascriptInterface
	public void hidePasswdPad(final String callbackName) {
		// Acts only while the pad is attached and visible. It clears passwdLoaded before any UI
		// work is posted.
		if (passwdPadView != null && passwdPadView.isShown()) {
			passwdLoaded = false;
			if (activity == null)
				return;
			if (passwdPadView == null)
				return;
			activity.runOnUiThread(new CloseVerifyCodeRunnable(this,
					callbackName));
		}

	}

	/** 防止快速双击 **/
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A click within 2000 ms of the last accepted click is rejected and does not update
		// lastClickTime, so the window is measured from the last accepted click. Example: accepted
		// at 1000, then 2500 is rejected and 3100 is accepted. A difference of 0 counts as not
		// fast.
		if (0 < timeD && timeD < 2000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	public boolean isIscallNumLoad() {
		return callNumLoaded;
	}

	public boolean isIspasswdLoad() {
		return passwdLoaded;
	}

	/* 是否加载过键盘 */
	public boolean isLoad() {
		return loaded2;
	}

	public boolean isLogin() {
		SessionState ss = SessionState.getInstance();
		return ss.isInitialized();
	}

	/* 是否显示金额键盘 */
	public boolean isShow() {
		return digitPadShown;
	}

	@JavascriptInterface
	public void receiveRedPacket(final String content) {
		if (activity == null)
			return;
		activity.runOnUiThread(new ReceiveRedPacketTask(this, content));

	}

	@JavascriptInterface
	public void searchBlueTooch(final String content) {
		searchKey = content;
		BluetoothHelper.setContext(activity);
		// Devices from earlier searches are discarded. Discovery runs asynchronously and reports
		// each device through btReceiver.
		foundDevices = new HashMap();
		activity.registerReceiver(btReceiver, new IntentFilter(
				BluetoothDevice.ACTION_FOUND));
		BluetoothHelper.getAdapter().startDiscovery();

	}

	@JavascriptInterface
	public void sendRedPacket() {
		if (activity == null)
			return;
		// The popup is built once and reused; contextView is set before the show task is posted.
		if (redPacketHelper == null)
			redPacketHelper = new RedPacketPopup(activity,
					this);
		contextView = redPacketHelper.getView();
		activity.runOnUiThread(new ShowOverlayTask(this));
	}

	@JavascriptInterface
	public void setSendSMSForTrue(final String num) {
		// Only stores the number and flag globally for other code to read; nothing is sent here.
		AppConfig.sendSmsFlag = true;
		AppConfig.smsNumber = num;
	}

	@JavascriptInterface
	public void setWebKitSession(final String id) {
		mainHandler.post(new NoOpTask(this, id));
	}

	public void setWebkitView(WebViewContainer webView) {
		this.webkitView = webView;
	}

	@JavascriptInterface
	public void showCallNumFun(String inputContent) {
		hideSoftInput();
		if (isFastDoubleClick()) {
			return;
		}
		activity.runOnUiThread(new ShowCallNumberRunnable(this, inputContent));
	}

	@JavascriptInterface
	public void showCallNumFund(String inputContent) {

		hideSoftInput();
		if (isFastDoubleClick()) {

			return;
		}
		activity.runOnUiThread(new ShowCallNumberAltRunnable(this, inputContent));
	}

	@JavascriptInterface
	public void showContextPadFun(String inputContent) {
		hideSoftInput();
		if (isFastDoubleClick()) {
			return;
		}
		// The menu is built and shown only while contentPadView is null.
		if (contentPadView == null) {
			PopMenuView pmv = new PopMenuView(context, this, webView);
			contentPadView = pmv.inflate2();
			pmv.showMenu(inputContent);
			activity.runOnUiThread(new ShowCallPanelRunnable(this));
		}
	}

	// 购买操作
	@JavascriptInterface
	public void showFundBuy(String url) {
	}

	public void showMessage(String message) {
		DialogUtils.showAlert(activity, message);
	}

	/** 弹出提示框 **/
	@JavascriptInterface
	public void showMyPad(final String callbackName) {
		new AlertDialog.Builder(activity).setTitle("abc").setMessage(callbackName)
				.show();
	}

	/** 输入登录密码 **/
	@JavascriptInterface
	public void showMyPass(String inputContent) {
		hideSoftInput();
		if (isFastDoubleClick()) {
			return;
		}
		// The pad is inflated on first use and reused. The JSON must contain text, length and
		// callback, and a missing key is logged and aborts the show.
		if (passwdPadView == null) {
			passwdPad = new PasswordKeyPad(context, this);
			passwdPadView = passwdPad.inflate4();
		}
		try {
			JSONObject jsonObject = new JSONObject(inputContent);
			passwdPad.setValue(jsonObject.getString("text"),
					jsonObject.getInt("length"));
			passwdPad.setMasked(true);

			passwdCallback = jsonObject.getString("callback");

			// Called from the bridge thread, so showPasswdOverlay re-posts itself to the UI
			// thread.
			showPasswdOverlay();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示安全键盘
	 */
	@JavascriptInterface
	public void showPassGuardKeyBoard(final String inputContent) {
		try {
			JSONObject dataJson = new JSONObject(inputContent);
			Intent intent = new Intent(activity, PassguardKeyboardAct.class);
			intent.putExtra("jsonStr", inputContent);
			// isNum is true only when pickerType is exactly "GKB1"; a missing pickerType or any
			// other value gives false.
			if (!dataJson.has("pickerType")) {
				intent.putExtra("isNum", false);
			} else {
				String st = "GKB1";
				intent.putExtra("isNum",
						st.equals(dataJson.getString("pickerType")));
			}
			passguardCallback = dataJson.getString("callback");
			// The result callback is registered statically before the activity starts; a later
			// call replaces it.
			PassguardKeyboardAct.setCallback(new PassguardResultCallback(this));
			activity.startActivity(intent);
		} catch (JSONException e) {
			new StringBuilder(String.valueOf(e.toString()))
					.append(" : showAddDialog() error !").toString();
		}
	}

	@JavascriptInterface
	public void showPasswdPadFun(String inputContent) {
		hideSoftInput();
		if (isFastDoubleClick()) {
			return;
		}
		activity.runOnUiThread(new ShowVerifyCodeRunnable(this, inputContent));
	}

	@JavascriptInterface
	public void showPasswdPadFunNew(String inputContent) {
		try {
			JSONObject jsonObject = new JSONObject(inputContent);
			if (numBoard == null) {
				numBoard = new DigitKeypadView2(activity, this);

				numBoardView = numBoard.createView();
			}
			// The "length" key must exist (getString throws otherwise). hasValue picks between a
			// length-limited setter and a plain one.
			if (JsonUtil.hasValue(jsonObject.getString("length"))) {
				numBoard.setTextWithLimit(jsonObject.getString("text"),
						jsonObject.getInt("length"));
			} else {
				numBoard.setText(jsonObject.getString("text"));
			}
			numBoard.showKeypad();
			numCallback = jsonObject.getString("callback");
			activity.runOnUiThread(new ShowSecondPwdBoardTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void showPublicGoodDonation() {
		if (activity == null)
			return;
		Intent intent = new Intent();
		intent.setClassName(AppConfig.appPackage,
				"cn.com.dalsavia.mbank.activity.PublicGoodDonationActivity");
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}

	@JavascriptInterface
	public void showPwdPickerNumberNew(String inputContent) {
		hideSoftInput();
		if (isFastDoubleClick()) {
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(inputContent);
			if (pwdBoard == null) {
				pwdBoard = new PasswordKeyboard(activity, this);
				pwdBoardView = pwdBoard.getView();
			}
			// The text is URL-decoded as UTF-8 before it is set, so "a%20b" becomes "a b"; an
			// invalid escape throws and is logged.
			if (JsonUtil.hasValue(jsonObject.getString("maxlength"))) {
				pwdBoard.setPassword(
						URLDecoder
								.decode(jsonObject.getString("text"), "UTF-8"),
						jsonObject.getInt("maxlength"));
			} else {
				pwdBoard.setPassword(URLDecoder.decode(
						jsonObject.getString("text"), "UTF-8"));
			}
			pwdCallback = jsonObject.getString("callback");
			activity.runOnUiThread(new ShowTransPwdPanelTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 下拉菜单 */
	@JavascriptInterface
	public void showSelect(String inputContent) {
		try {
			JSONObject jo = new JSONObject(inputContent);
			// actionList must have at least as many entries as selectList, or get(i) throws and
			// the exception is logged.
			jo.get("title").toString();
			JSONArray showSelect = (JSONArray) jo.get("selectList");
			JSONArray actionList = (JSONArray) jo.get("actionList");
			String[] show = new String[showSelect.length()];
			String[] action = new String[showSelect.length()];
			for (int i = 0; i < showSelect.length(); i++) {
				show[i] = showSelect.get(i).toString();
				action[i] = actionList.get(i).toString();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@JavascriptInterface
	public void showSelectYearMonthPick(String inputContent) {
		try {
			JSONObject jsonObject = new JSONObject(inputContent);
			String text = jsonObject.getString("text");
			// selectCallback is shared with showdigitpad, so whichever call ran last decides which
			// callback name is stored.
			selectCallback = jsonObject.getString("callback");
			String min = jsonObject.getString("min");
			String max = jsonObject.getString("max");
			activity.runOnUiThread(new ShowDatePickerTask2(this, min, max, text,
					jsonObject));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void showTwoCodeQueryCondition() {
		activity.runOnUiThread(new ShowFilterButtonTask(this));
	}

	@JavascriptInterface
	public void showdatepick(final String callbackName) {
		mainHandler.post(new DatePickRunnable(this, callbackName));
	}

	@JavascriptInterface
	public void showdatepickForTwoCode(String callback) {
		activity.runOnUiThread(new ShowDatePickerTask(this, callback));
	}

	@JavascriptInterface
	public void showdigitpad(String callback) {
		// Set before the double-click check, so it stays true even when the call is rejected
		// below.
		digitPadShown = true;
		hideSoftInput();
		if (isFastDoubleClick()) {
			return;
		}
		try {

			// Inflated once; the focus listener is attached only on that first creation.
			if (digitPadView == null) {
				digitPad = new DigitKeyPad(context, this);
				digitPadView = digitPad.inflate3();
				digitPadView
						.setOnFocusChangeListener(new FocusChangeListener(this));
			}

			JSONObject jsonobject = new JSONObject(callback);
			String text = jsonobject.getString("text");
			digitPad.setInitialValue(text);
			selectCallback = jsonobject.getString("callback");
			digitPadShown = true;
			// Resets the toggle so the next hideDigitPad is treated as the match for this show.
			digitPadToggle = false;
			activity.runOnUiThread(new AddOverlayTask(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 输入金额 **/
	@JavascriptInterface
	public void showdigitpadNew(String inputContent) {
		try {
			JSONObject jsonobject = new JSONObject(inputContent);
			if (moneyBoard == null) {
				moneyBoard = new DigitKeypadView(activity, this);
				moneyBoardView = moneyBoard.createView();
			}
			// The "maxlength" key must exist. When it has a value, the money board caps input at
			// that length.
			if (JsonUtil.hasValue(jsonobject.getString("maxlength"))) {
				moneyBoard.setText(jsonobject.getString("text"),
						jsonobject.getInt("maxlength"));
			} else {
				moneyBoard.setText(jsonobject.getString("text"));
			}
			moneyCallback = jsonobject.getString("callback");
			activity.runOnUiThread(new ShowDigitKeypadTask(this));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void toLogin(String action) {
		Intent intent = new Intent();
		try {
			intent.putExtra("action_url", action);
			intent.putExtra("flag", "login");
			intent.setClassName(AppConfig.appPackage,
					"cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
			// The current activity is finished before the login activity starts; action travels as
			// action_url with flag "login".
			activity.finish();
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void toLoginAndMain() {
		SessionState.getInstance().clear();
		Intent intent = new Intent();
		intent.setClassName(AppConfig.appPackage,
				"cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
		intent.putExtra("flag", "main");
		// Clears the session, then opens the login activity with flag "main", removing any
		// activities above an existing instance of it.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.getPackageName();
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
		activity.finish();
	}

	@JavascriptInterface
	public void updataAccountInfo(String inputContent) {
		try {
			JSONObject obj = new JSONObject();
			JSONArray jsonArray = new JSONArray(inputContent);
			obj.put("custAccountIcoll", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void updataTitleInfo(final String txt) {
		activity.runOnUiThread(new UpdateTitleBarTask(this, txt));
	}

	@JavascriptInterface
	public void useCall(String target) {
		mainHandler.post(new DialPhoneRunnable(this, target));
	}

}
