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
    public void onPageSelected(int position)
    {
       // The old tab is deselected before currentPage is overwritten; otherwise the previous tab
       // would keep its selected style.
       activity.deselectTab(activity.currentPage);
        activity.currentPage = position;
        activity.selectTab(position);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
