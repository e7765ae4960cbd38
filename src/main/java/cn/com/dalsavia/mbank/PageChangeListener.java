/*
 * Reacts to the content pager's page changes and keeps the bottom tabs in step. Pages 0 and 5 act
 * as wrap-around edges: landing on 0 jumps to page 4, and landing on 5 jumps to page 1, both
 * without animation. Any other page sets enabledFlag, records the index and selects the matching
 * tab.
 */
package cn.com.dalsavia.mbank;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page页面切换监听
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int index, float offset, int extent) {
    }

    @Override
    public final void onPageSelected(int index) {
        // While the done text is showing and enabledFlag is set, a page change asks to finish
        // editing instead of updating the tabs.
        if (activity.favouriteDoneText.getVisibility() == View.VISIBLE && activity.enabledFlag) { // 退出编辑模式，切换至首页
            MainActivity.showFinishEditDialog(activity, true);
        } else {
            if (index == 0) { // 首主页切换至设置后页
                activity.contentPager.setCurrentItem(4, false);
            } else if (index == 5) { // 设置页切换至首页后页
                activity.contentPager.setCurrentItem(1, false);
            } else {
                activity.enabledFlag = true;
                // 设置下标
                MobileBankApplication.setBottomIndex(index);
                // 修改颜色并切换至Page
                MainActivity.selectBottomTab(activity, index);
            }
        }
    }

    private final MainActivity activity;

}
