/*
 * Handles taps on the edit and remove views of the account QR screen passed in at construction.
 * Edit opens MBAccountActivity with the add-card URL and closes this screen without a transition.
 * Remove asks the user to confirm; the confirm button, DeleteConfirmListener, starts the delete,
 * and the cancel button only dismisses the dialog.
 */
package cn.com.dalsavia.mbank.android.activity.twocode;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;

final class ActionClickListener
	implements android.view.View.OnClickListener
{

	ActionClickListener(
			TwoCodeAcctountCreateActivity twocodeaccountcreateactivity)
	{
		activity = twocodeaccountcreateactivity;
	}

	public final void onClick(View v)
	{
		Intent intent = new Intent();
		if(v.getId() == R.id.account_edit){
			intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
			intent.putExtra("action_url", ApiUrls.addCardUrl);
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);
			activity.finish();
			
		}else if(v.getId() == R.id.account_remove){
			AlertDialog.Builder builder=new AlertDialog.Builder(activity);	
			builder.setMessage("你确定要删除二维码收款账户信息吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确定", new DeleteConfirmListener(this));
			
			builder.setNegativeButton("取消", new CancelDeleteListener(this));				
			AlertDialog dialog = builder.create();
			
			dialog.setCanceledOnTouchOutside(false);//加上后，dialog以外区域不会触发取消监听事件
			dialog.show();	
		}
	}

	/**
	 * DeleteConfirmListener reads this field to reach the screen when it starts the delete.
	 */
	final TwoCodeAcctountCreateActivity activity;
}
