/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Each page's key is the view itself:
 * it is added to the container when instantiated and removed when destroyed. Every element of
 * pages must be a View.
 */
package com.melvitec.zhengqb.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ManagePagerAdapter extends PagerAdapter {

    final MoreManageActivity activity;
    private List pages;

    public ManagePagerAdapter(MoreManageActivity activity, List pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inserted at child index 0 and returned as the key, which isViewFromObject
        // then matches by identity.
        container.addView((View) pages.get(position), 0);

        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) pages.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
