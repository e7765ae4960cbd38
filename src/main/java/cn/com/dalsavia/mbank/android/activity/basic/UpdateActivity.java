/*
 * Dialog-style screen for the version update prompt. onCreate turns the status extra into
 * statusCode and chooses the message and which buttons to show. DialogClickListener, shared by
 * both buttons, reads statusCode and updateHandler to decide what OK does. The back key is
 * consumed, so the screen closes only through the buttons.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.dalsavia.mbank.MobileBankApplication;
import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.activity.YTActivity;

/**
 * 版本更新提示主页面
 */
public class UpdateActivity extends YTActivity {
    String downloadUrl;
    private String status;
	private Intent intent;
	private String dialogMessage;
	private Button confirmButton;
	private Button cancelButton;
	private TextView messageView;
	int statusCode = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_activity);
        MobileBankApplication.getInstance().addActivity(activity);
		confirmButton = (Button) findViewById(R.id.dialog_ok);
		cancelButton = (Button) findViewById(R.id.dialog_cancel);
		messageView = (TextView) findViewById(R.id.message);
		intent = getIntent();
		status = intent.getStringExtra("status"); 
		downloadUrl = intent.getStringExtra("downloadUrl");
		dialogMessage = intent.getStringExtra("dialog_message");
		// status must be an integer string or empty, and empty maps to 0. For example, "2" shows
		// dialog_message with both buttons, while "0" ignores dialog_message and shows the fixed
		// network text with only OK.
		statusCode = "".equals(status)?0:Integer.parseInt(status);
		switch (statusCode) {
		case 0: 
			messageView.setText("请检查你的网络是否连接");
			cancelButton.setVisibility(View.GONE);
			confirmButton.setText("确定");
			break;
		case 1: 
			messageView.setText(dialogMessage);
			cancelButton.setVisibility(View.GONE);
			confirmButton.setText("确定");
			break;
		case 2: 
			messageView.setText(dialogMessage);
			break;
		// Code 3 hides cancel but keeps the confirm button's text from the layout.
		case 3: 
			messageView.setText(dialogMessage);
			cancelButton.setVisibility(View.GONE);
			break;
		// Any other code keeps the layout's default message and both buttons.
		default:
			break;
		}
		cancelButton.setOnClickListener(clickListener);
		confirmButton.setOnClickListener(clickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 点击返回键
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Both fields are created when the activity object is constructed, before onCreate attaches
	 * the listener to the two buttons.
	 */
	private View.OnClickListener clickListener = new DialogClickListener(this);
    Handler updateHandler = new UrlHandler(this);

}
