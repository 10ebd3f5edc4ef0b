/*
 * Keeps the activity's tabIndex in step with the pager. On each page selection the previous tab is
 * set back to normal, tabIndex takes the new position, and that tab is marked as selected.
 */
package com.melvitec.zhengqb.activity;

import android.support.v4.view.ViewPager;

public class EarningsInstallPageListener
    implements ViewPager.OnPageChangeListener
{

    public EarningsInstallPageListener(EarningsIstallActivity earningsInstall)
    {
        activity = earningsInstall;

    }

    final EarningsIstallActivity activity;

    @Override
    public void onPageSelected(int position)
    {
       activity.setTabNormal(activity.tabIndex);
        activity.tabIndex = position;
        activity.setTabSelected(position);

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
