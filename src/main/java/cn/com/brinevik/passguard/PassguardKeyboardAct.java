/*
 * Shows a secure password keyboard configured from the launching intent: a JSON string gives the
 * random factor, length limits and prompts, and a boolean flag picks a digits-only or alphanumeric
 * layout. Confirm and cancel buttons and a completion listener are attached here; the confirm
 * listener stores the result string in this activity, and on completion that string goes to the
 * static callback registered through setCallback before the page closes.
 */
package cn.com.brinevik.passguard;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.dalsavia.passguard.PassGuardEdit;
import cn.com.dalsavia.mbank.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *校验密码的原生页面，包含数字键盘和字母数字键盘：
 *1.点击确定按钮时，密码为空或校验不通过则关闭页面并显示对应提示语
 *2.点击取消按钮时关闭安全键盘和页面
 */
public class PassguardKeyboardAct extends Activity{
	/** 安全键盘 */
	PassGuardEdit passwordEdit;
	/**
	 * 点击确定后的输入结果
	 */
	String result="||0|";
	//是否显示数字键盘
	private boolean numericOnly;
	/**
	 * Static, so one callback is shared by every instance; it must be set before completion for
	 * the result to be delivered.
	 */
	static PassguardCallback callback;
	public static void setCallback(PassguardCallback callback) {
		PassguardKeyboardAct.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去掉系统标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.passguard_activity);
		String jsonStr;

		//是否显示数字键盘
		numericOnly = getIntent().getBooleanExtra("isNum",false);
		// A missing JSON key makes getString throw and a non-numeric length makes parseInt throw;
		// either ends setup early in the catch blocks below.
		jsonStr = getIntent().getStringExtra("jsonStr");

		try {
			((LinearLayout)findViewById(R.id.transpwdpdpanel)).getBackground().setAlpha(140);//设置透明度
			LinearLayout passwordView = (LinearLayout)findViewById(R.id.layout_pass);//密码面板
			LinearLayout keyboardView =(LinearLayout)findViewById(R.id.jianpan);
			JSONObject jsonObject = new JSONObject(jsonStr);
			String random = jsonObject.getString("random")==null?"":jsonObject.getString("random");//随机因子
			String minLength = jsonObject.getString("minLength")==null?"":jsonObject.getString("minLength");//最小长度
			String maxLength = jsonObject.getString("maxLength")==null?"":jsonObject.getString("maxLength");//最大长度
			String msg = jsonObject.getString("msg")==null?"":jsonObject.getString("msg");//密码不合法时的提示
			String nullMsg = jsonObject.getString("nullMsg")==null?"":jsonObject.getString("nullMsg");//未输入密码时的提示
			String callbackName = jsonObject.getString("callback")==null?"":jsonObject.getString("callback");//回调函数名

			Button confirm = (Button)this.findViewById(R.id.queding);

			passwordEdit = (PassGuardEdit)findViewById(R.id.editTextpassword);
			passwordEdit.enableRandomize();            // 随机化键盘按键
			passwordEdit.setFixedLayout();             // 固定键盘布局
			int min = Integer.parseInt(minLength);//最小长度
			int max = Integer.parseInt(maxLength);    // 设置最大长度
			passwordEdit.setMaxLength(max);

			if (numericOnly){
				passwordEdit.setKeyboardLayout("[0-9]");
				// With min 6 and max 8 the hint becomes "[0-9]{6,8}".
				passwordEdit.setKeyboardHint("[0-9]{"+min+","+max+"}");
				passwordEdit.enableSecureMode();
			}else{
				passwordEdit.setKeyboardLayout("[0-9a-zA-Z]");
				passwordEdit.setKeyboardHint("[0-9a-zA-Z]{"+min+","+max+"}");
			}
			// Layout, hint and length are set before initController, and the keyboard is shown
			// only after it.
			passwordEdit.initController();
			passwordEdit.showSecureKeyboard(); // 显示安全键盘
			confirm.setOnClickListener(new ConfirmClickListener(this,nullMsg, msg, random, callbackName));
			//取消按钮
			Button button = (Button)this.findViewById(R.id.quxiao);
			button.setOnClickListener(new CancelClickListener(this));

			passwordEdit.setCompletionListener(new FinishListener(this));

			int keyboardHeight = passwordEdit.getKeyboardHeight();
			ViewGroup.LayoutParams p = passwordView.getLayoutParams();
			// Panel height is the keyboard height plus the button bar height plus 3 pixels; 600
			// and 100 give 703.
			p.height = keyboardHeight+keyboardView.getLayoutParams().height+3;
			passwordView.setLayoutParams(p);
		} catch (JSONException e) {
			String error = e.toString()+" PassguardKeyboardAct.init() json error!";
		} catch (Exception e) {
			String error = e.toString()+" PassguardKeyboardAct.init() error!";
		}
	}
}
