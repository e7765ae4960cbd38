/*
 * Activity subclass whose only member is a constructor that stores a MainActivity reference in a
 * private field. It overrides no lifecycle methods.
 */
package cn.com.dalsavia.mbank.android.activity.mobilebank;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.activity.YTActivity;

/**
 * <p>Description: 手机银行</p>
 **/

public class MobileBankActivity extends YTActivity {
	private MainActivity mainActivity;
	
	public MobileBankActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
}
