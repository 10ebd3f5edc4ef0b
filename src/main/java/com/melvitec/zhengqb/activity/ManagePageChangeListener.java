/*
 * Keeps MoreManageActivity's tab headers in step with its ViewPager. Only page selection does
 * work; the two scroll callbacks are empty.
 */
package com.melvitec.zhengqb.activity;

import android.support.v4.view.ViewPager;

public class ManagePageChangeListener implements ViewPager.OnPageChangeListener {

    final MoreManageActivity activity;

    public ManagePageChangeListener(MoreManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The old index is reset before pageIndex is overwritten. For example, moving from page 0
        // to page 2 resets tab 0, stores 2 and highlights tab 2.
        activity.resetTab(activity.pageIndex);
        activity.pageIndex = position;
        activity.highlightTab(position);
    }
}
