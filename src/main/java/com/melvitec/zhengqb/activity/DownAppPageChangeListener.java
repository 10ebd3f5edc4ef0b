/*
 * Keeps DownAppActivity's tab highlight in step with the pager: the tab at the old tabIndex is
 * reset, then tabIndex is updated and the new tab is selected.
 */
package com.melvitec.zhengqb.activity;

import android.support.v4.view.ViewPager;

public class DownAppPageChangeListener implements ViewPager.OnPageChangeListener {

	final DownAppActivity activity;

	public DownAppPageChangeListener(DownAppActivity activity) {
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
		System.out.println("ZZZ" + position);
		// Must run before tabIndex is overwritten, or the old tab would stay highlighted.
		activity.setTabNormal(activity.tabIndex);

		activity.tabIndex = position;
		activity.setTabSelected(position);
	}

}
