package com.melvitec.zhengqb.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the activity's currentPage in step with the pager.
 */
public class ExchMorePageListener
    implements ViewPager.OnPageChangeListener
{

    public ExchMorePageListener(ExchMoreActivity exchMore)
    {
        activity = exchMore;

    }

    final ExchMoreActivity activity;

    @Override
    public void onPageSelected(int i)
    {
       // The old tab is deselected before currentPage is overwritten; otherwise the previous tab
       // would keep its selected style.
       activity.deselectTab(activity.currentPage);
        activity.currentPage = i;
        activity.selectTab(i);

    }

    @Override
    public void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }
}
