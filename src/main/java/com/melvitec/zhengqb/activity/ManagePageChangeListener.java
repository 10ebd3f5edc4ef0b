package com.melvitec.zhengqb.activity;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab highlight to follow whichever page is swiped to.
 */
public class ManagePageChangeListener implements ViewPager.OnPageChangeListener {

    final MoreManageActivity activity;

    public ManagePageChangeListener(MoreManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // The old tab is reset before pageIndex changes, because after the assignment the old
        // index is gone.
        activity.resetTab(activity.pageIndex);
        activity.pageIndex = arg0;
        activity.highlightTab(arg0);
    }
}
