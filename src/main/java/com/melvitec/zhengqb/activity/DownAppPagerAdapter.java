/*
 * Pages a ViewPager over a list of views built beforehand. Each page's key object is the view
 * itself: instantiateItem adds the view at that position to the container and returns it,
 * isViewFromObject compares by identity, and destroyItem removes that same view. The list
 * therefore must not change while the pager shows it.
 */
package com.melvitec.zhengqb.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class DownAppPagerAdapter extends PagerAdapter {

	private List pageViews;
	final DownAppActivity activity;

	public DownAppPagerAdapter(DownAppActivity activity,
			List pageViews) {
		super();
		this.activity = activity;
		this.pageViews = pageViews;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) pageViews.get(position));

	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) pageViews.get(position), 0);

		return pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
