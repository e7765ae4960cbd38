/*
 * Positive-button handler after a successful void. It closes the dialog, opens the account
 * activity with ApiUrls.pp120003Url as action_url, and finishes the screen that ran the task.
 */
package cn.com.dalsavia.mbank.twodimentioncode;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;

final class GoToAccountClickListener implements android.content.DialogInterface.OnClickListener
{

    final CreateQrCodeTask task;

    GoToAccountClickListener(CreateQrCodeTask createqrcodetask)
    {
        super();
        this.task = createqrcodetask;
    }

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
        Intent intent = new Intent();
        intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
        intent.putExtra("action_url", ApiUrls.pp120003Url);
        task.activity.startActivity(intent);
        // Passing 0, 0 turns off the transition animation.
        task.activity.overridePendingTransition(0, 0);
        // Finishing the same Activity that was checked before the dialog was shown drops the
        // detail screen from the back stack.
        task.activity.activity.finish();
    }
}
