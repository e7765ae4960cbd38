/*
 * Dialog button handler for a successful invalidation. It closes the dialog, opens the account
 * activity by class name with the pp120001 action URL and no transition animation, then finishes
 * the QR page.
 */
package cn.com.dalsavia.mbank.twodimentioncode;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;

final class GoToAccountDialogListener implements DialogInterface.OnClickListener {
	final InvalidateCodeTask task;

	GoToAccountDialogListener(InvalidateCodeTask task) {
		this.task = task;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
		intent.putExtra("action_url", ApiUrls.pp120001Url);
		task.activity.startActivity(intent);
		task.activity.overridePendingTransition(0, 0);
		// task.activity.activity is the field that ElectricMoneyCreateActivity.onCreate sets to
		// itself, so this closes the QR page.
		task.activity.activity.finish();
	}
}
