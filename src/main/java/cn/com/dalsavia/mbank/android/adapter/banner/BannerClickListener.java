/*
 * Handles taps on banner images. Only a tap on the image at index 2 opens the MobileGroup screen
 * for the primary card, and it does so with no transition animation.
 */
package cn.com.dalsavia.mbank.android.adapter.banner;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.android.bean.MenuItemBean;
import cn.com.dalsavia.mbank.config.AppConfig;
import cn.com.dalsavia.mbank.config.AppData;

final class BannerClickListener implements View.OnClickListener {
	final BannerAdapter banner;
	private final int position;
	Intent intent;
	MenuItemBean bean;

	BannerClickListener(BannerAdapter adapter, int position) {
		this.banner = adapter;
		this.position = position;
		intent = new Intent();
	}

	@Override
	public void onClick(View v) {
		// With three images, position 5 gives 5 % 3 = 2 and opens the screen. The Intent is
		// reused, so each tap overwrites its extras.
		if (position % banner.getImages().size() == 2) {// 第三张图片点击进入MobileGroup
			bean = AppData.primaryCardInfo;
			intent.putExtra("titleName", bean.getName());
			intent.putExtra("bean", bean);
			intent.setClassName(AppConfig.appPackage,
					"cn.com.dalsavia.mbank.android.activity.mobilebank.MobileGroup");
			banner.activity.startActivity(intent);
			banner.activity.overridePendingTransition(0, 0);
		}

	}

}
