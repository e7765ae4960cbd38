/*
 * Serves a fixed list of page views to a ViewPager. instantiateItem adds the view for a position
 * and returns that same view as the page key, and destroyItem removes it again. Positions are
 * taken modulo the list size, but getCount reports only the list size.
 */
package cn.com.dalsavia.mbank;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * ViewPager的适配器
 */
final class ViewPagerAdapter extends PagerAdapter {
    public ViewPagerAdapter(MainActivity activity, List viewList) {
        this.activity = activity;
        this.pages = viewList;
    }

    @Override
    public final void destroyItem(View v, int position, Object arg2) {
        ((ViewPager) v).removeView((View) pages.get(position % pages.size()));
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    //判断是否由对象生成界面
    @Override
    public final boolean isViewFromObject(View v, Object arg1) {
        // This holds because instantiateItem returns the page view itself as the key.
        return v == arg1;
    }

    @Override
    public final Object instantiateItem(View v, int position) {
        ((ViewPager) v).addView((View) pages.get(position % pages.size()), 0);
        return pages.get(position % pages.size());
    }

    List pages;
    private final MainActivity activity;

}
