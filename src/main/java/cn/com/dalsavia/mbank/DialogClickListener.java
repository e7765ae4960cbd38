/*
 * Handles the reload button. When no worker is running (activity.busy is false), it shows the
 * progress dialog, sets AppConfig.targetAction to ApiUrls.pp150010Url and calls
 * MainActivity.checkAndLogin. Clicks while busy are ignored.
 */
package cn.com.dalsavia.mbank;

import android.view.View;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;

/**
 * 重新加载按钮监听事件
 */
final class DialogClickListener implements View.OnClickListener {
    DialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.busy) { // 当前子线程没有运行
            activity.progressDialog.show();
            AppConfig.targetAction = ApiUrls.pp150010Url;
            // 刷新页面
            MainActivity.checkAndLogin(activity);
        }
    }

    private final MainActivity activity;

}
