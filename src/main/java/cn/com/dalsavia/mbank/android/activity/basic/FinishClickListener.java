/*
 * Left-button handler for the settings title bar. overridePendingTransition is called after finish
 * so the closing screen uses the push-right animations instead of the default transition.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.view.View;

import cn.com.dalsavia.mbank.R;

final class FinishClickListener implements View.OnClickListener {

	FinishClickListener(SettingIPActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		settingActivity.finish();
		settingActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);

	}

	private final SettingIPActivity settingActivity;
}
