/*
 * Save button handler; all the work happens in SettingIPActivity.saveSettings, which needs the
 * inputs, preferences and editor that onCreate sets up.
 */
package cn.com.dalsavia.mbank.android.activity.basic;

import android.view.View;

final class SaveClickListener implements View.OnClickListener {

	SaveClickListener(SettingIPActivity settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void onClick(View v) {
		SettingIPActivity.saveSettings(settingActivity);
	}
      private final SettingIPActivity settingActivity;
}
