/*
 * Handles taps on the group's menu list by starting the screen for the tapped MenuItemBean. The
 * bean is stored on MobileGroup and in an intent extra, and its path is copied into
 * AppConfig.currentPath before any launch. Entries that need login go to the account screen, or to
 * the login screen when the session is not initialized. Other entries are routed by id, and
 * unknown ids only show a toast. Each launch suppresses the transition animation with
 * overridePendingTransition(0, 0).
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;

final class MobileGroupItemClickListener implements AdapterView.OnItemClickListener{

	final MobileGroup activity;

	MobileGroupItemClickListener(MobileGroup activity){

		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id){

		Adapter adapter = parent.getAdapter();
		activity.bean = (MenuItemBean)adapter.getItem(position);
		
		Intent intent2 = new Intent();
		intent2.putExtra("bean", activity.bean);
		AppConfig.currentPath = activity.bean.getPath();
		
		//是否需要登陆
		if ("true".equals(activity.bean.getNeedLogin())){

			// With an initialized session the bean goes straight to MBAccountActivity; otherwise
			// the same intent, bean included, opens OtherLoginActivity.
			if (SessionState.getInstance().isInitialized()){
				
				
				intent2.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
				activity.groupActivity.startActivity(intent2);
				activity.groupActivity.overridePendingTransition(0, 0);

			}else{
				// 需要登陆但没登陆
				intent2.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");

				activity.groupActivity.startActivity(intent2);
				activity.groupActivity.overridePendingTransition(0, 0);
			}
		}else{
			// Each test checks whether the bean's id occurs inside the literal, which an exact id
			// does; a null id makes contains throw NullPointerException. The tests run in order
			// and the first match wins.
			if("19001".contains(activity.bean.getId())){
				
				intent2.putExtra("bean", activity.bean);
				
					intent2.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
					activity.groupActivity.startActivity(intent2);
					
					activity.groupActivity.overridePendingTransition(0, 0);
				
				
			}else if ("13002".contains(activity.bean.getId())){
			    
			    // The session token is cleared before the scanner opens, and the isPay extra is
			    // set to noPay.
			    SessionState.getInstance().setToken(null);
			    
				intent2.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.twodimentioncode.encoding.CaptureActivity");
				intent2.putExtra("isPay", "noPay");
				activity.groupActivity.startActivity(intent2);
				activity.groupActivity.overridePendingTransition(0, 0);
				
			}else if("13003".contains(activity.bean.getId())){
				
				intent2.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.twodimentioncode.TwoDimentionCodePayActivity");
				activity.groupActivity.startActivity(intent2);
				
				activity.groupActivity.overridePendingTransition(0, 0);
				
			}else if("18007".contains(activity.bean.getId())){
				
				intent2.putExtra("titleName", activity.bean.getName());
				intent2.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.mobilebank.OnLineRequestActivity");
				activity.groupActivity.startActivity(intent2);
				
				activity.groupActivity.overridePendingTransition(0, 0);
				
			}else if ("21001".contains(activity.bean.getId())){
				intent2.putExtra("bean", activity.bean);
				intent2.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
				activity.groupActivity.startActivity(intent2);
				activity.groupActivity.overridePendingTransition(0, 0);
				
			}else if("40001".contains(activity.bean.getId())){
				// This branch and the three after it start from MobileGroup itself rather than
				// groupActivity, and read the target class name from string resources.
				intent2.setClassName(AppConfig.appPackage, activity.getResourceString(R.string.ClientVerifyActivity));
				activity.startActivity(intent2);
				activity.overridePendingTransition(0, 0);
				
			}else if("40002".contains(activity.bean.getId())){
				intent2.setClassName(AppConfig.appPackage, activity.getResourceString(R.string.CaptureActivity));
				intent2.putExtra("flag", "electron");
				activity.startActivity(intent2);
				activity.overridePendingTransition(0, 0);
				
			}
			else if("17009".contains(activity.bean.getId())){
				intent2.setClassName(AppConfig.appPackage, activity.getResourceString(R.string.LoadProductShowActivity));
				// 17009 and 17008 open the same activity and differ only in their intent flags, 0
				// here and 1 below; setFlags replaces any flags already on the intent.
				intent2.setFlags(0);
				activity.startActivity(intent2);
				activity.overridePendingTransition(0, 0);
				
			}else if("17008".contains(activity.bean.getId())){
				intent2.setClassName(AppConfig.appPackage, activity.getResourceString(R.string.LoadProductShowActivity));
				intent2.setFlags(1);
				activity.startActivity(intent2);
				activity.overridePendingTransition(0, 0);
			}
			
			else{
			
				// Ids with no branch open nothing and only show a long toast.
				Toast.makeText(activity.groupActivity, "稍等.......", Toast.LENGTH_LONG).show();
			}
		}
	}
}
