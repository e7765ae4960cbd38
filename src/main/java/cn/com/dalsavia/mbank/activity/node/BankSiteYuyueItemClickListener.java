/*
 * Handles a tap on a service row in the change-number screen. It stores the row's map and service
 * fields on the activity, then takes one of three paths: it loads the VIP card list, clears the
 * card number and requests the change directly, or sends the user to login when no session is set
 * up.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

import cn.com.dalsavia.mbank.android.bean.SessionState;
import cn.com.dalsavia.mbank.config.AppConfig;

final class BankSiteYuyueItemClickListener implements AdapterView.OnItemClickListener {
    BankSiteYuyueItemClickListener(BankSiteYuyueChangeNumActivity activity) {
		this.activity = activity;
	}

	final BankSiteYuyueChangeNumActivity activity;

	public void onItemClick(AdapterView _av, View _view, int pos, long id) {
            // The row map stays on the activity because ChangeNumTask later reads strSign,
            // serviceId, serviceName and vip from it.
            activity.cardMap = (HashMap)_av.getItemAtPosition(pos);
		activity.serviceId = ((String) activity.cardMap.get("serviceId"));
		activity.serviceName = ((String) activity.cardMap.get("serviceName"));
		if (SessionState.getInstance().isInitialized()) {
                // Rows marked "VIP" need a card chosen first, so the card list is loaded. Other
                // rows go straight to the change with an empty card number.
                if(("VIP").equals(activity.cardMap.get("vip"))){
			activity.showLoading("正在加载数据");
			new LoadCardListTask(activity).execute(new String[0]);
                }else{
                    activity.cardNum = "";
			activity.showLoading("正在加载数据");
			new ChangeNumTask(activity).execute(new String[0]);
                }
		} else {
			// Without a session, the login screen is started for a result with request code 100
			// and flag "client".
			Intent intent = new Intent();
			intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.basic.OtherLoginActivity");
			intent.putExtra("flag", "client");
			activity.startActivityForResult(intent, 100);
		}
	}
}
