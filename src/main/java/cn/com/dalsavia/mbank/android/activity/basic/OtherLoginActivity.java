/*
 * Runs the phone-number login screen: onCreate copies intent extras into fields and AppConfig
 * globals, wires the phone, PassGuardEdit password and captcha inputs, and prefills a masked saved
 * number. A login click validates input in checkInputAndLogin and starts LoginTask, with loggingIn
 * blocking a second submit until it is cleared. syncCookies, saveLoginInfo and navigateByFlag copy
 * session cookies into AppConfig and SessionState, store encrypted user data in the Login_Msg
 * preferences, and pick the next screen from flag. onStart may attach an overlay via
 * WindowManager; rootWarningVisible tracks whether it is attached, and the close button, back key,
 * touch, a 5-second timer or onDestroy remove it.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dalsavia.passguard.PassGuardEdit;
import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.utils.JsonUtils;
import cn.com.dalsavia.mbank.utils.StringSetPrefs;
import cn.com.dalsavia.mbank.utils.WifiUtils;
import cn.com.brinevik.mbank.http.Cookie2;
import cn.com.brinevik.mbank.util.RandomNumberFetcher;
import cn.com.brinevik.mbank.util.StringUtils2;
import com.brinevik.mbank.util.security.TextCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.json.JSONObject;

public class OtherLoginActivity extends YTActivity{

	 
	 static {
	        // Loaded once when the class is initialized, so the native library is in place before
	        // onCreate builds the PassGuardEdit.
	        System.loadLibrary("PassGuard");
	    }
		EditText phoneEdit;
		PassGuardEdit passwordEdit;
		EditText captchaEdit;
		ImageView captchaImage;
		LinearLayout loginFrame, captchaLayout;
		private Button registerButton,loginButton;
		private Button titleLeftButton;		
		private RelativeLayout titleBg;
		private LinearLayout titleBarLayout;
		SessionState netSession;
		private String actionUrl;
		CheckBox rememberCheckBox;
		RandomNumberFetcher dialogHelper;
		Context context2;
		
		SharedPreferences loginPrefs;//单独在登录界面做保存用
		SharedPreferences.Editor prefsEditor;//单独在登录界面做保存用
		private String flag = "";
		private String action="";
		/**
		 * Static and shared by all instances; onCreate reassigns it, and syncCookies casts it to
		 * AbstractHttpClient, so it must be set and of that type before syncCookies runs.
		 */
		public static  HttpClient httpClient;
		private MenuItemBean serverBean;
		Intent intent;
		WindowManager windowManager;
		LinearLayout rootWarningView;
		
		static String tag = "OtherLoginActivity";
		
		/**
		 * Guards against a second submit: set true when login starts, cleared on a validation
		 * error or through resetLoginState.
		 */
		boolean loggingIn = false;
		
		Handler uiHandler = new OtherLoginHandler(this);
		
		private boolean rootWarningShown = false;
		/**
		 * True exactly while rootWarningView is attached to windowManager; every removeView is
		 * done only when it is true, so the view is never removed twice.
		 */
		boolean rootWarningVisible = false;
		
		/**
		 * 将HttpClient中的Cookie同步到会话
		 */
		public static void syncCookies() {
			// The cast fails if httpClient is not an AbstractHttpClient, and a null httpClient
			// fails here before anything is synced.
			CookieStore cookieStore = ((AbstractHttpClient) httpClient).getCookieStore();

			java.util.List<Cookie> cookies = cookieStore.getCookies();
			List<Cookie2> cookies2 = new ArrayList<Cookie2>();

			// With no cookies the AppConfig fields keep their earlier values, yet SessionState
			// below still gets an empty list and the previous sessionId.
			if (!cookies.isEmpty()) {
				AppConfig.cookieList = cookies;
				AppConfig.sessionId = "";
				String sessionId2 = "";
				for (int i = 0; i < cookies.size(); i++) {
					// After the loop AppConfig.sessionCookie holds the last cookie in the store.
					AppConfig.sessionCookie = cookies.get(i);
					cookies2.add(new Cookie2(AppConfig.sessionCookie.getName(), AppConfig.sessionCookie.getValue()));
					sessionId2 = sessionId2 + AppConfig.sessionCookie.getName() + "=" + AppConfig.sessionCookie.getValue()
							+ "; Path=" + AppConfig.sessionCookie.getPath() + ",";
					
					AppConfig.sessionId = AppConfig.sessionId + cookies.get(i).getName() + "=" + cookies.get(i).getValue() + ";";
				}
				// The domain comes from the first cookie only; cookies JSESSIONID=x and k=y on
				// domain d give "JSESSIONID=x;k=y;domain=d".
				AppConfig.sessionId = AppConfig.sessionId + "domain=" + cookies.get(0).getDomain();
			}

			SessionState.getInstance().setItems(cookies2);
			SessionState.getInstance().setLastMessage(AppConfig.sessionId);
			SessionState.getInstance().setHttpClient(httpClient);
		}
		
		
		
		private View.OnClickListener loginListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// A second tap while a login is in progress is ignored.
				if (!loggingIn) {
					loggingIn = true;
					checkInputAndLogin();
				}
			}
		};
		
		/**
		 * 校验手机号、密码和验证码，通过后发起登录
		 */
		private void checkInputAndLogin() {
			StringBuffer errors = new StringBuffer();
			String input = phoneEdit.getText().toString().trim();
			String phoneNo;
			// An acceptable number starts with 1 and has exactly 11 characters after trimming.
			if (input.startsWith("1") && input.length() == 11) {
				// A masked entry is resolved against the saved encrypted number instead of being
				// sent as typed.
				if (input.contains("*")) {
					// 输入框显示的是掩码号码时，与保存的号码比对
					phoneNo = TextCipher.decrypt(loginPrefs.getString("MobileNo", ""));
					if (input.contains("****")) {
						// The length check runs first so the substrings cannot go out of range;
						// "138****5678" against saved "13812345678" matches and the full saved
						// number is used.
						if (phoneNo.length() < 11 || !input.subSequence(0, 3).equals(phoneNo.substring(0, 3))
								|| !input.subSequence(7, 11).equals(phoneNo.substring(7, 11))) {
							errors.append("请输入正确的手机号码\n");
							phoneNo = input;
						}
					} else {
						errors.append("请输入正确的手机号码\n");
						phoneNo = input;
					}
				} else {
					phoneNo = input;
				}
			} else {
				errors.append("请输入正确的手机号码\n");
				phoneNo = input;
			}
			if (StringUtils2.isBlank(passwordEdit.getText().toString())) {
				errors.append("请输入密码\n");
			} else if (passwordEdit.getText().toString().length() < 6) {
				errors.append("请输入6到20位密码\n");
			}
			// The captcha is checked only while its layout is on screen, and must be exactly 4
			// characters after trimming.
			if (captchaLayout.isShown()) {
				if (StringUtils2.isBlank(captchaEdit.getText().toString())) {
					errors.append("请输入验证码\n");
				} else if (captchaEdit.getText().toString().trim().length() != 4) {
					errors.append("请输入4位验证码\n");
				}
			}
			// All messages go into one dialog separated by newlines, and loggingIn is cleared so
			// the user can retry.
			if (errors.toString().length() > 0) {
				showMessageDialog(errors.toString());
				loggingIn = false;
			} else {
				showDefaultLoading();
				// On success loggingIn stays true; resetLoginState is the shown way to clear it.
				new LoginTask(this, phoneNo).execute(new String[0]);
			}
		}
		
		/**
		 * 加密保存登录返回的用户信息
		 */
		void saveLoginInfo(JSONObject json, Boolean savePhone) {
			prefsEditor.putString("custName", TextCipher.encrypt(JsonUtils.getString(json, "custName")));
			prefsEditor.putString("custInfo", TextCipher.encrypt(JsonUtils.getString(json, "custInfo")));
			prefsEditor.putString("lognTime", TextCipher.encrypt(JsonUtils.getString(json, "lognTime")));
			prefsEditor.putString("isloginNum", TextCipher.encrypt(JsonUtils.getString(json, "isloginNum")));
			// When savePhone is false an encrypted empty string replaces any earlier number.
			prefsEditor.putString("MobileNo",
					TextCipher.encrypt(savePhone.booleanValue() ? JsonUtils.getString(json, "MobileNo") : ""));
			prefsEditor.putString("custSex", TextCipher.encrypt(JsonUtils.getString(json, "custSex")));
			prefsEditor.putString("isSave", savePhone.booleanValue() ? "save" : "nosave");
			// onCreate prefills the masked number only when isSave is "save" and this marker is
			// "change".
			prefsEditor.putString("change", "change");
			prefsEditor.putString("BIND_DEVI", TextCipher.encrypt(JsonUtils.getString(json, "BIND_DEVI")));
			// commit writes synchronously, so the values are on disk before the next screen reads
			// them.
			prefsEditor.commit();
		}
		
		static void resetLoginState(OtherLoginActivity act) {
			act.loggingIn = false;
		}
		
		static void resetRootWarning(OtherLoginActivity act) {
			act.rootWarningVisible = false;
		}
		
		/**
		 * The rules of checkInputAndLogin, without its messages: true when the phone number, the
		 * password length or a shown captcha is not acceptable.
		 */
		boolean isInputInvalid() {
			String input = phoneEdit.getText().toString().trim();
			String password = passwordEdit.getText().toString();
			return !(input.startsWith("1") && input.length() == 11) || password.trim().length() == 0
					|| password.length() < 6
					|| (captchaLayout.isShown() && captchaEdit.getText().toString().trim().length() != 4);
		}
		
		/**
		 * Same guard as loginListener, for callers holding only an activity reference.
		 */
		static void startLogin(OtherLoginActivity act) {
			if (!act.loggingIn) {
				act.loggingIn = true;
				act.checkInputAndLogin();
			}
		}
		
		/**
		 * 隐藏系统输入法
		 */
		void hideInputKeyboard(View view) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// HIDE_NOT_ALWAYS leaves the keyboard up if the user opened it explicitly.
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.bsb_sliding_login);
			
			// The same preferences file that saveLoginInfo writes and the prefill below reads.
			loginPrefs = getSharedPreferences("Login_Msg", Context.MODE_PRIVATE);
			prefsEditor = loginPrefs.edit();
			context2 = this;
			activity = this;
			intent = getIntent();
			MobileBankApplication.getInstance().activities.add(this); 
			actionUrl = intent.getStringExtra("action_url");
			flag = intent.getStringExtra("flag");
			action = intent.getStringExtra("action");
			// bean may be absent; currentPath is updated only when it is present, but clientInfo
			// is assigned either way, possibly to null.
			serverBean = (MenuItemBean) intent.getSerializableExtra("bean");
			if(serverBean != null) {
				AppConfig.currentPath = serverBean.getPath();
			}
			
			// These globals are overwritten by each new login screen, so the latest one decides
			// loginSource and targetAction.
			AppConfig.loginSource = flag;
			AppConfig.targetAction = action;
			AppConfig.clientInfo = serverBean;
			httpClient = ApiUrls.getHttpClient();
			phoneEdit = (EditText)findViewById(R.id.et_phoneNum);
			passwordEdit = (PassGuardEdit)findViewById(R.id.et_password);

			registerButton = (Button) findViewById(R.id.register_btn);
			rememberCheckBox = (CheckBox) findViewById(R.id.checkBox1);
			
			loginButton = (Button) findViewById(R.id.login_btn);
			loginButton.setOnClickListener(loginListener);
			captchaImage = (ImageView) findViewById(R.id.imgView_identify_code);
			captchaEdit = (EditText) findViewById(R.id.et_identify_code);
			captchaLayout = (LinearLayout) findViewById(R.id.layout_identify_code);
			phoneEdit.setOnTouchListener(new PasswordTouchListener(this));
			captchaEdit.setOnTouchListener(new CursorTouchListener(this));
			// Turning off long clicks stops the long-press menu on the password field.
			passwordEdit.setLongClickable(false);
			
			passwordEdit.enableRandomize(); 
			passwordEdit.setFixedLayout();
			// Together with the 6-character minimum in checkInputAndLogin this gives the 6 to 20
			// range shown in the keyboard hint.
			passwordEdit.setMaxLength(20);
			
			passwordEdit.setSecretKey(AppConfig.publicKey);					
			passwordEdit.setKeyboardLayout("[0-9a-zA-Z]");
			passwordEdit.setKeyboardHint("[0-9a-zA-Z]{6,20}");
					        
			// Key, layout and hint are all set before initController is called.
			passwordEdit.initController();										
			
			captchaImage.setOnClickListener(new ClearInputClickListener(this));
			
			registerButton.setOnClickListener(new OpenAccountClickListener(this));
			
			titleBg = (RelativeLayout)findViewById(R.id.titlebg);		
			registerViewSkin(titleBg, R.drawable.title_bg);
			
			titleBarLayout = (LinearLayout)findViewById(R.id.title_bar_layout);
			registerViewSkin(titleBarLayout, R.drawable.login_title_bg);
			
			titleLeftButton = (Button)findViewById(R.id.title_bar_left_button);
			titleLeftButton.setVisibility(View.VISIBLE);	
			titleLeftButton.setOnClickListener(backClickListener);
			
			loginFrame = (LinearLayout)findViewById(R.id.login_frament1);
			// Returning false hides the keyboard without consuming the touch, so the frame's
			// normal handling still runs.
			loginFrame.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					hideInputKeyboard(loginButton);
					return false;
				}
			});
			
			//用户名显示
			if("save".equals(loginPrefs.getString("isSave", "nosave")) && "change".equals(loginPrefs.getString("change", "a"))) {
				String phoneNo = TextCipher.decrypt(loginPrefs.getString("MobileNo", ""));//上次登录成功之后的手机号
				StringBuffer phoneNoBuffer = new StringBuffer();
				// Keeps the first 3 digits and everything from index 7; saved "13812345678" shows
				// as "138****5678", and an empty saved number shows only "****".
				phoneNoBuffer.append("".equals(phoneNo)?"":phoneNo.substring(0, 3)).append("****")
		    	.append("".equals(phoneNo)?"":phoneNo.substring(7));
				
				phoneEdit.setText(phoneNoBuffer.toString());
			}else {
				phoneEdit.setText("");
			}
		}
		
		@Override
		protected void onResume() {
			super.onResume();
			if(passwordEdit != null){
				// The password is cleared on every resume, so coming back to this screen never
				// shows an earlier entry.
				passwordEdit.clear();
			}
		}
		
		/**
		 * Runs on the main thread; it removes the overlay only if it is still attached, since the
		 * close button, back key or a touch may already have done so.
		 */
		Handler overlayDismissHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				if(rootWarningVisible){
					windowManager.removeView(rootWarningView);
					rootWarningVisible = false;
				}
			};
		};
		
		@Override
		protected void onStart() {
			super.onStart();
			
			String ssid = WifiUtils.getWifiSsid(activity);
			// The overlay is shown only when no entry in the saved "ssid" set equals the current
			// SSID.
			if(!StringUtils2.isEmpty(ssid) && !ssid.contains("unknow")){
				boolean haveSSID = false;
				Set<String> savedSsids = StringSetPrefs.loadStringSet(activity.getSharedPreferences("ssid", Context.MODE_PRIVATE), "key", null);
				if (savedSsids != null && !rootWarningShown) {
					java.util.Iterator<String> iterator = savedSsids.iterator();
					while (iterator.hasNext()) {
						Object str = iterator.next();
						if (str.toString().equals(ssid)) {
							haveSSID = true;
							break;
						}
					}
				}
				// An empty or missing saved set leaves haveSSID false, which leads to the overlay.
				if(haveSSID){
					rootWarningShown = false;
				} else{
					rootWarningShown = true;
				}


				if(rootWarningShown){
					rootWarningShown = false;
					
					// Prevents adding a second copy of the overlay when onStart runs while one is
					// still attached.
					if (!rootWarningVisible) {
						windowManager = getWindowManager();
						WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
						wmParams.format = PixelFormat.TRANSPARENT;
						// The overlay takes no key focus, so keys such as back still reach this
						// activity's onKeyDown.
						wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
						wmParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
						wmParams.windowAnimations = R.style.root;
						wmParams.x = 0;
						wmParams.y = 0;
						wmParams.width = WindowManager.LayoutParams.FILL_PARENT;
						wmParams.height = (int) getResources().getDimension(R.dimen.user_ingo_lin3_hei);
						LayoutInflater inflater = getLayoutInflater();

						rootWarningView = (LinearLayout) inflater.inflate(R.layout.right_root, null);
						TextView text = (TextView) rootWarningView.findViewById(R.id.root_text);
						if("YES".equals("NO")){
							text.setText("温馨提示:您的设备已root权限,可能存在不安全因素，请确保手机银行密码的安全使用。");
						} 
						// Tapping the close button detaches the overlay and clears the flag so
						// later removals skip it.
						rootWarningView.findViewById(R.id.safe_root_delet).setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								windowManager.removeView(rootWarningView);
								rootWarningVisible = false;
							}
						});
						windowManager.addView(rootWarningView, wmParams);
						rootWarningVisible = true;
					}
				}
			}
			// Posted on every onStart whether or not an overlay was added; after 5000 ms the
			// message reaches handleMessage, which checks the flag before removing anything.
			overlayDismissHandler.postDelayed(new Runnable() {

				@Override
				public void run() {
					android.os.Message msg = new android.os.Message();
					overlayDismissHandler.sendMessage(msg);
				}
			}, 5000);
		}

		@Override
		protected void onDestroy() {
			// Drops the pending 5-second runnable and any queued message so none runs after
			// destruction, then detaches an overlay that is still attached.
			overlayDismissHandler.removeCallbacksAndMessages(null);
			if(rootWarningVisible){
				windowManager.removeView(rootWarningView);
				rootWarningVisible = false;
			}
			super.onDestroy();
		}

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The back key removes the overlay and still goes on to super, so the default back
			// handling also runs.
			if (keyCode == KeyEvent.KEYCODE_BACK ) {
                    if(rootWarningVisible){
                        windowManager.removeView(rootWarningView);
                        rootWarningVisible = false;
                    }
                }
            return super.onKeyDown(keyCode, event);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event){
			// Any touch that no child view consumes dismisses the overlay before default handling.
			if(rootWarningVisible){
				windowManager.removeView(rootWarningView);
				rootWarningVisible = false;
			}
			return super.onTouchEvent(event);
		}
		
		
		
		/**
		 * A missing flag extra gives null, which no equals call matches, so it takes the final
		 * default branch; every branch finishes this activity.
		 */
		public final void navigateByFlag() {

			Intent intent2 = new Intent();
			
			if ("client".equals(flag)) {
				// Result code 100 goes back to the caller without data.
				activity.setResult(100);
				activity.finish();

			} else if ("action".equals(flag)) {
				intent2.setAction(action);
				activity.startActivity(intent2);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			} else if ("node".equals(flag)) {
				intent2.putExtra("flag", flag);
				intent2.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.activity.node.MyServerListActivity");
				activity.startActivity(intent2);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			} else if ("yuyue".equals(flag)) {
				// Closes the login screen without setting a result or starting another screen.
				activity.overridePendingTransition(0, 0);
				activity.finish();
			} else if ("finish".equals(flag)) {
				intent2.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
				intent2.putExtra("action_url", actionUrl);
				activity.overridePendingTransition(0, 0);
				activity.startActivity(intent2);
				activity.finish();
			} else if ("Collectionquery".equals(flag)) {

				intent2.putExtra("action_url", actionUrl);
				activity.overridePendingTransition(0, 0);
				// Result code 5 carries action_url back to the caller.
				activity.setResult(5, intent2);
				activity.finish();
			} else if ("jijingoumai".equals(flag)) {
				intent2.putExtra("welcome", "/forward/PP150010.do");
				intent2.putExtra("action_url", actionUrl);
				intent2.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
				activity.startActivity(intent2);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			} else if ("sessionTimeOut".equals(flag)) {
				intent2.putExtra("welcome", "welcome");
				intent2.putExtra("action_url", actionUrl);
				intent2.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
				activity.startActivity(intent2);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			} else if ("login".equals(flag)) {
				intent2.putExtra("welcome", "welcome");
				intent2.putExtra("action_url", actionUrl);
				intent2.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
				activity.startActivity(intent2);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			} else if ("jinduchaxun".equals(flag)) {
				intent2.putExtra("welcome", "welcome");
				intent2.putExtra("action_url", actionUrl);
				intent2.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
				activity.startActivity(intent2);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			} else if ("woyaobanka".equals(flag)) {
				intent2.putExtra("welcome", "welcome");
				intent2.putExtra("action_url", actionUrl);
				intent2.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
				activity.startActivity(intent2);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			} else if ("main".equals(flag)) {
				intent2.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.MainActivity");
				intent2.putExtra("flag", "showWelcome");
				activity.startActivity(intent2);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			} else if ("createPayTwocode".equals(flag)) {
				intent2.putExtra("welcome", "welcome");
				intent2.putExtra("action_url", actionUrl);
				intent2.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
				activity.startActivity(intent2);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			} else if ("baoyouqian".equals(flag)) {
				// This branch sends the incoming intent rather than intent2, so all its original
				// extras travel on to the new screen.
				intent.setClassName(AppConfig.appPackage,
						getResourceString(R.string.BsbMoneyActivity));
				startActivity(intent);
				overridePendingTransition(0, 0);
				activity.finish();
			} else {
				// The default opens the account screen with fixed welcome and action_url values
				// and passes bottom_index and the bean through.
				intent2.putExtra("bottom_index",
						intent.getStringExtra("bottom_index"));
				intent2.putExtra("welcome", "/forward/PP150010.do");
				intent2.putExtra("bean", serverBean);
				intent2.putExtra("action_url", "/forward/PP120001.do");
				intent2.setClassName(AppConfig.appPackage,
						"cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
				activity.startActivity(intent2);
				activity.overridePendingTransition(0, 0);
				activity.finish();
			}
		}
		
}
