package com.melvitec.zhengqb.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages are prebuilt views, and each view is its own key. isViewFromObject's identity check relies
 * on that.
 */
public class EarningsInstallPagerAdapter
    extends PagerAdapter
{

    private List pages;

    public EarningsInstallPagerAdapter(EarningsIstallActivity earningsInstall, List list)
    {
        activity = earningsInstall;

        pages = list;
    }

    final EarningsIstallActivity activity;

    @Override
    public int getCount()
    {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int position)
    {
        viewgroup.addView((View)pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int position, Object obj)
    {
        // Removes the view at this position from the list and ignores obj. The two match only while
        // the list keeps its order.
        viewgroup.removeView((View)pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
