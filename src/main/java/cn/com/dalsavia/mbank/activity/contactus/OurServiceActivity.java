/*
 * Shows the bank's contact screen: title and bottom bars, two clickable rows and an underlined web
 * address. Clicks go through ServiceClickListener to performAction, which builds a dial or view
 * intent from a string resource, stores it in callIntent and asks the user to confirm. The confirm
 * button's DialConfirmListener then launches that stored intent, so only the most recent action's
 * intent is ever launched.
 */
package cn.com.dalsavia.mbank.activity.contactus;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;
import cn.com.dalsavia.mbank.utils.DialogUtils;
import cn.com.brinevik.mbank.views.BottomBarView2;
import cn.com.brinevik.mbank.views.TitleBarView;

public class OurServiceActivity extends YTActivity{

	private LinearLayout titleLayout;
	private TitleBarView titleBar;
	private LinearLayout bottomLayout;
	private BottomBarView2 bottomBar;

	private TextView webUrlView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.bsb_service_of_us);
		// activity is set before the bars are built because TitleBarView and BottomBarView2
		// receive it, and the instance is registered in the application's shared activities list.
		activity = this;
		MobileBankApplication.getInstance().activities.add(activity);
		String tag = className;
		 titleLayout = (LinearLayout)findViewById(R.id.content_title_layout);
	        titleBar = new TitleBarView(activity);
	        titleLayout.addView(titleBar.createView());
	        titleBar.setTitle("示例客服");
	        titleBar.setLeftBack("");
	        titleBar.setRightText(null);
	        titleBar.setLeftClickListener(super.backClickListener);
		LinearLayout l0 = (LinearLayout)findViewById(R.id.contact_us_view_new_lin0);
		LinearLayout l5 = (LinearLayout)findViewById(R.id.contact_us_view_new_lin5);
		webUrlView = (TextView)findViewById(R.id.web_url);
		
		// underline the bank's web address
		webUrlView.setText(Html.fromHtml("<u>" + Html.fromHtml(getResourceString(R.string.bsb_bank_url)) + "</u>"));
		// The three clickable views share one listener that picks the action by view id.
		l0.setOnClickListener(clickListener);
		l5.setOnClickListener(clickListener);
		webUrlView.setOnClickListener(clickListener);
		
		 bottomLayout = (LinearLayout)findViewById(R.id.content_bottom_layout);
	        bottomBar = new BottomBarView2(activity);
	        bottomLayout.addView(bottomBar.createView());	 	
	}

	/**
	 * Written by performAction and read later by DialConfirmListener when the user confirms.
	 */
	Intent callIntent;
	private String className = getClass().getName();
	private View.OnClickListener clickListener = new ServiceClickListener(this);

	/**
	 * Maps an action code to an intent and a confirmation message. Codes 0 to 3 dial a number
	 * taken from a string resource, while 5 and 6 both open the bank URL. Any other code, such as
	 * 4, leaves callIntent null, so no dialog appears. Example: action 5 builds an ACTION_VIEW
	 * intent for the URL resource and a message made of the open prefix, the URL and a question
	 * mark.
	 */
	public final void performAction(int action) {
        String ret = "";
		// Cleared first, so an unknown code never leaves the previous action's intent in place for
		// the confirm button.
		callIntent = null;
		switch (action) {
		case 0:
			// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
			callIntent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + getResources().getString(R.string.all_call_service)));
			ret = "拨打" + getResources().getString(R.string.all_call_service);
			break;

		case 1:
			callIntent =new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + getResources().getString(R.string.bsb_bank_24server_num)));
			ret = "拨打" + getResources().getString(R.string.bsb_bank_24server_num);
			break;
		case 2:
			callIntent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + getResources().getString(R.string.bsb_bank_card_num)));
			ret = "拨打" + getResources().getString(R.string.bsb_bank_card_num);
			break;
		case 3:
			callIntent = new Intent(Intent.ACTION_DIAL, Uri
					.parse("tel:" + getResources().getString(R.string.bsb_bank_jinrong_num)));
			ret = "拨打" + getResources().getString(R.string.bsb_bank_jinrong_num);
			break;
		case 5:
			Uri uri = Uri.parse(getResources().getString(R.string.bsb_bank_url));
			callIntent = new Intent(Intent.ACTION_VIEW, uri);
			ret = "打开" + getResources().getString(R.string.bsb_bank_url);
			break;
		case 6:
			uri = Uri.parse(getResources().getString(R.string.bsb_bank_url));
			callIntent = new Intent(Intent.ACTION_VIEW, uri);
			ret = "打开" + getResources().getString(R.string.bsb_bank_url);
			break;
		default:
			break;
		}
		// The negative button has no listener, so cancelling only closes the dialog.
		if (callIntent != null) {
			ret += "？";
			String tag = className;
			AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(ret)
					.setPositiveButton("确定", new DialConfirmListener(this)).setNegativeButton("取消", null);

			DialogUtils.showDialog(activity, builder);
		}	
	}
	
}
