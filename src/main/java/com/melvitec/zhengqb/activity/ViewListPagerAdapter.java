/*
 * Pages a fixed list of views for ViewPagerActivity. Each page object is the view itself, compared
 * by identity in isViewFromObject.
 */
package com.melvitec.zhengqb.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewListPagerAdapter extends PagerAdapter {
	final ViewPagerActivity activity;
	private List views;

	public ViewListPagerAdapter(ViewPagerActivity activity, List views) {
		super();
		this.activity = activity;
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is looked up by position in the list, which holds the same view as the object
		// argument.
		container.removeView((View) views.get(position));
	}
}
