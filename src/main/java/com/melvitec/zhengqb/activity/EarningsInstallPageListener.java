package com.melvitec.zhengqb.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the activity's tabIndex in step with the pager.
 */
public class EarningsInstallPageListener
    implements ViewPager.OnPageChangeListener
{

    public EarningsInstallPageListener(EarningsIstallActivity earningsInstall)
    {
        activity = earningsInstall;

    }

    final EarningsIstallActivity activity;

    @Override
    public void onPageSelected(int i)
    {
       // The old tab is reset before tabIndex is overwritten; otherwise the previous tab would
       // keep its selected style.
       activity.setTabNormal(activity.tabIndex);
        activity.tabIndex = i;
        activity.setTabSelected(i);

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
