package cn.com.dalsavia.mbank.android.activity.basic;

import android.content.Intent;
import android.view.View;

final class SignClickListener implements View.OnClickListener {
	SignClickListener(SettingIPActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		// Launches the sign screen by class name within this app's package.
		Intent intent = new Intent();
		intent.setClassName(settingActivity.getPackageName(), "cn.com.dalsavia.mbank.alrivan.SignActivity");
		settingActivity.activity.startActivity(intent);
	}

	private final SettingIPActivity settingActivity;
}
