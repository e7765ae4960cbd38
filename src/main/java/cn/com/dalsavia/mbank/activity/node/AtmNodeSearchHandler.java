/*
 * Turns a message code from the ATM node search screen into a launch of the area list screen, with
 * one code per list level. Codes 1 to 4 pick the activity's countries, states, cities or banks
 * list. Each branch sorts that list in place with NameComparator and passes it as
 * "selectListString", with the same number as "queryType". It then hides the loading indicator and
 * starts the list activity for a result with request code 105. Any other code is ignored.
 */
package cn.com.dalsavia.mbank.activity.node;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.util.Collections;

import cn.com.dalsavia.mbank.config.AppConfig;

final class AtmNodeSearchHandler extends Handler {

	final AtmNodeSearchActivity activity;

	AtmNodeSearchHandler(AtmNodeSearchActivity paramAtmNodeSearchActivity) {
		super();
		activity = paramAtmNodeSearchActivity;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		Intent intent;
		switch (paramMessage.what) {
		default:
			break;

		case 1:
			intent = new Intent();
			intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.node.AtmAreaListActivity");
			// Sorting happens before the list is put in the intent, so the list screen receives it
			// in comparator order; because Collections.sort works in place, the activity's own
			// list is reordered too.
			Collections.sort(activity.countries,
					new NameComparator(activity));
			intent.putExtra("selectListString", activity.countries);
			intent.putExtra("queryType", 1);
			activity.dismissLoading();
			// All four branches use request code 105, so the request code alone does not tell
			// which level was shown.
			activity.startActivityForResult(intent, 105);
			break;

		case 2:
			intent = new Intent();
			intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.node.AtmAreaListActivity");
			Collections.sort(activity.states, new NameComparator(activity));
			String tag = activity.className;
			String sortedLog = "排序过后的statalist是：" + String.valueOf(activity.states);
			intent.putExtra("selectListString", activity.states);
			intent.putExtra("queryType", 2);
			activity.dismissLoading();
			activity.startActivityForResult(intent, 105);
			break;

		case 3:
			intent = new Intent();
			intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.node.AtmAreaListActivity");
			Collections.sort(activity.cities, new NameComparator(activity));
			intent.putExtra("selectListString", activity.cities);
			intent.putExtra("queryType", 3);
			activity.dismissLoading();
			activity.startActivityForResult(intent, 105);
			break;

		case 4:
			intent = new Intent();
			intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.node.AtmAreaListActivity");

			Collections.sort(activity.banks, new NameComparator(activity));
			intent.putExtra("selectListString", activity.banks);
			intent.putExtra("queryType", 4);
			activity.dismissLoading();
			activity.startActivityForResult(intent, 105);
			break;
		}
	}

}
