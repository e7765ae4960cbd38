/*
 * Shows a popup list of buttons described by a JSON array, each button running a JavaScript
 * snippet in a WebView. inflate2 must run before showMenu, because showMenu fills the menuRoot
 * layout that inflate2 looks up. Each showMenu call rebuilds the list, adding one styled button
 * per entry and then a cancel button. Taps go to MenuItemClickListener or CancelClickListener,
 * which read clientJs and webView from this view.
 */
package cn.com.brinevik.mbank.keypad;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.activity.account.SysClientJsImpl;
import cn.com.brinevik.mbank.location.CommonUtil;
import cn.com.brinevik.mbank.util.DeviceUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PopMenuView extends View{
	private Context context = null;
	private LinearLayout menuRoot;
	private LinearLayout menuPadLayout;
	private View rootView;
	private int screenWidth;
	private int screenHeight;
	SysClientJsImpl clientJs;
	WebView webView;

	/**
	 * context must be an Activity, because showMenu casts it to read the screen size.
	 */
	public PopMenuView(Context context,SysClientJsImpl clientJs,WebView webView) {
		super(context);
		this.context = context;
		this.clientJs=clientJs;
		this.webView=webView;
	}

	/**
	 * 动态按钮
	 * 
	 * @return
	 */
	private Button createMenuButton() {

		// Each button fills the width and is 40dp tall, with 10-pixel margins above and below that
		// are not converted from dp.
		Button ibtn = new Button(context);
		LinearLayout.LayoutParams iParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, DeviceUtil.dipToPx(context, 40));
		iParam.gravity = Gravity.CENTER;
		iParam.topMargin = 10; // 距离顶部
		iParam.bottomMargin = 10; // 距离底部
		ibtn.setLayoutParams(iParam);
		ibtn.setBackgroundResource(R.drawable.btn_pop_menu);
		return ibtn;
	}

	/**
	 * 
	 * popupmenu的布局
	 * 
	 * @return
	 */

	public View inflate2() {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.control_contentpad, null);
		menuRoot = (LinearLayout) rootView.findViewById(R.id.menuRoot);
		menuPadLayout = (LinearLayout) rootView.findViewById(R.id.menuPadLL);
		return rootView;
	}

	public void showMenu(String inParams) {
        int[] screenMetrics = null;
        screenMetrics = DeviceUtil.getScreenSize((Activity) context);
	
		 this.screenHeight = screenMetrics[1];
	     this.screenWidth = screenMetrics[0];
	     
	     String height="width,height"+screenHeight+"屏幕宽高"+screenWidth;
	     

		int h = 0;

		JSONArray menuArray = null;
		try {
			// Old buttons are removed first, so repeated calls do not stack menus.
			menuRoot.removeAllViews();
			// inParams must be a JSON array of objects with string fields name and func, for
			// example [{"name":"Pay","func":"pay()"}]. A malformed entry throws JSONException and
			// ends the loop; buttons added before it stay, and no cancel button is added.
			menuArray = new JSONArray(inParams);
			for (int i = 0; i < menuArray.length(); i++) {
				JSONObject jsonObj = menuArray.getJSONObject(i);
				Button b = createMenuButton();
				String name = jsonObj.getString("name");
				String func = jsonObj.getString("func");
				b.setText(name);
				b.setOnClickListener(new MenuItemClickListener(this, name, func));
				menuRoot.addView(b);

				h = h + DeviceUtil.dipToPx(context, 40);
				String height2="height:"+h;
				
				
			}
			// The cancel button comes last, with its own background and white text.
			Button b = createMenuButton();
			b.setBackgroundResource(R.drawable.btn_pop_menu_cancel);
			 b.setTextColor(CommonUtil.parseColor("ffffff"));
			b.setText("取消");
			b.setOnClickListener(new CancelClickListener(this));
			menuRoot.addView(b);
            ViewGroup.LayoutParams layoutParams = menuPadLayout.getLayoutParams();
			 h = DeviceUtil.dipToPx(context, 40);
			menuPadLayout.setLayoutParams(layoutParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
	}

}
