/*
 * Keeps the main activity passed to its constructor in a field; this class defines no other
 * behaviour.
 */
package cn.com.dalsavia.mbank.android.activity.favorite;

import cn.com.dalsavia.mbank.MainActivity;
import cn.com.dalsavia.mbank.android.BaseActivity;

/**
 * 我的常用功能主页面
 *
 */
public class MyFavoriteActivity extends BaseActivity {
	private MainActivity mainActivity;
	public MyFavoriteActivity(MainActivity mActivity) {
		super();
		this.mainActivity=mActivity;

	}
}
