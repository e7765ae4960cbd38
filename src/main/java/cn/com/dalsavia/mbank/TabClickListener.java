/*
 * Routes clicks from the main screen's bottom tabs and buttons. While the done text is visible,
 * any click other than on the done text asks to finish editing. A click on the done text skips to
 * the end, which leaves edit mode and saves the tile order. Otherwise each view id maps to one
 * action: select a tab, open another screen, change the session or reload the verification image.
 * Unknown ids do nothing.
 */
package cn.com.dalsavia.mbank;

import android.content.Intent;
import android.view.View;

import cn.com.dalsavia.mbank.config.ApiUrls;
import cn.com.dalsavia.mbank.config.AppConfig;

/**
 * 主界面按钮点击事件监听
 */
final class TabClickListener implements View.OnClickListener {
    TabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.favouriteDoneText.getVisibility() == View.VISIBLE) {
            // In edit mode only the done button passes this check; it skips the switch entirely
            // and runs the exit steps at the end.
            if (R.id.myfavour_done != view.getId()) {
                // 退出编辑模式
                MainActivity.showFinishEditDialog(activity, false);
                return;
            }
        } else {
            // Built once for whichever case starts an activity; the tab and session cases never
            // use it.
            Intent intent = new Intent();
            switch (view.getId()) { // 点击底栏菜单项
                // Each tab case paints its own tab with the select image and the other three with
                // noselect images, so exactly one tab looks active. Tabs one to four map to pager
                // pages 1 to 4, the same indices PageChangeListener records.
                case R.id.iv_favorite_one:
                    // 设置底栏菜单索引
                    MobileBankApplication.setBottomIndex(1);
                    activity.applyImageSkin(activity.favoriteTab, R.drawable.main_bottom_favorite_select);
                    activity.applyImageSkin(activity.mbankTab, R.drawable.main_bottom_mbank_noselect);
                    activity.applyImageSkin(activity.investTab, R.drawable.main_bottom_invest_noselect);
                    activity.applyImageSkin(activity.lifeServiceTab, R.drawable.main_bottom_lifesetvice_noselect);
                    // 切换至favorite页
                    activity.contentPager.setCurrentItem(1);
                    return;
                case R.id.iv_mbank_two:
                    // 设置底栏菜单索引
                    MobileBankApplication.setBottomIndex(2);
                    activity.applyImageSkin(activity.favoriteTab, R.drawable.main_bottom_favorite_noselect);
                    activity.applyImageSkin(activity.mbankTab, R.drawable.main_bottom_mbank_select);
                    activity.applyImageSkin(activity.investTab, R.drawable.main_bottom_invest_noselect);
                    activity.applyImageSkin(activity.lifeServiceTab, R.drawable.main_bottom_lifesetvice_noselect);
                    // 切换至mbank页
                    activity.contentPager.setCurrentItem(2);
                    return;
                case R.id.iv_invest_three:
                    // 设置底栏菜单索引
                    MobileBankApplication.setBottomIndex(3);
                    activity.applyImageSkin(activity.favoriteTab, R.drawable.main_bottom_favorite_noselect);
                    activity.applyImageSkin(activity.mbankTab, R.drawable.main_bottom_mbank_noselect);
                    activity.applyImageSkin(activity.investTab, R.drawable.main_bottom_invest_select);
                    activity.applyImageSkin(activity.lifeServiceTab, R.drawable.main_bottom_lifesetvice_noselect);
                    // 切换至invest页
                    activity.contentPager.setCurrentItem(3);
                    return;
                case R.id.iv_lifesetvice_four:
                    // 设置底栏菜单索引
                    MobileBankApplication.setBottomIndex(4);
                    activity.applyImageSkin(activity.favoriteTab, R.drawable.main_bottom_favorite_noselect);
                    activity.applyImageSkin(activity.mbankTab, R.drawable.main_bottom_mbank_noselect);
                    activity.applyImageSkin(activity.investTab, R.drawable.main_bottom_invest_noselect);
                    activity.applyImageSkin(activity.lifeServiceTab, R.drawable.main_bottom_lifesetvice_select);
                    // 切换至life service页
                    activity.contentPager.setCurrentItem(4);
                    return;
                case R.id.iv_setting_ip: // 点击服务器地址设置
                    // This screen is named in the activity's own package, while the other screens
                    // use AppConfig.appPackage.
                    intent.setClassName(activity.getPackageName(), "cn.com.dalsavia.mbank.android.activity.basic.SettingIPActivity");
                    activity.activity.startActivity(intent);
                    // 过渡动画
                    activity.activity.overridePendingTransition(0, 0);
                    return;
                // Going back to login and the login button act the same way: both clear the
                // session, then redraw the login state.
                case R.id.iv_setting_reback: // 点击回登陆页面
                    // 清空session
                    activity.getSessionManager().clearSession();
                    activity.refreshLoginState();
                    return;
                case R.id.btn_login: // 登陆
                    activity.getSessionManager().clearSession();
                    // 刷新登录显示状态
                    activity.refreshLoginState();
                    return;
                case R.id.btn_setting: // 进入设置界面
                    // The settings button saves the session instead of clearing it, then redraws
                    // the login state.
                    activity.getSessionManager().saveSession();
                    activity.refreshLoginState();
                    return;
                case R.id.tv_safe_exit: // 安全退出
                    activity.showExitDialog();
                    return;
                case R.id.tv_call_setvice: // 联系客服
                {
                    intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.activity.contactus.OurServiceActivity");
                    activity.activity.startActivity(intent);
                    // 过渡动画
                    activity.activity.overridePendingTransition(0, 0);
                    return;
                }
                case R.id.register_btn: // 注册
                    // The account screen receives the sign URL under the action_url extra.
                    intent.putExtra("action_url", ApiUrls.signUrl);
                    intent.setClassName(AppConfig.appPackage, "cn.com.dalsavia.mbank.android.activity.account.MBAccountActivity");
                    activity.activity.startActivity(intent);
                    // 过渡动画
                    activity.activity.overridePendingTransition(0, 0);
                    return;
                // The new image loads in a LoadImageTask posted to messageHandler, while the typed
                // code is cleared at once.
                case R.id.imgView_identify_code:  // 点击图片刷新
                    // 异步刷新图片
                    activity.messageHandler.post(new LoadImageTask(activity));
                    // 清空验证码控件
                    activity.identifyCodeEdit.setText("");
                    return;
                // Reached only outside edit mode; it breaks to the same exit steps that the done
                // button runs in edit mode.
                case R.id.myfavour_done:
                    break;
                // Any other id returns without changing edit mode.
                default:
                    return;
            }
        }
        // Both edit-mode exits end here; the login icon hidden by EditModeLongClickListener comes
        // back before the order is saved.
        activity.loginIcon.setVisibility(View.VISIBLE);
        // 隐藏右上角完成字样
        activity.favouriteDoneText.setVisibility(View.GONE);
        // 退出编辑模式
        MainActivity.saveFavouriteOrder(activity);
    }

    private final MainActivity activity;

}
