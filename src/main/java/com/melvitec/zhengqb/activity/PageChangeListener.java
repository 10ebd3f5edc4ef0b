/*
 * Keeps the activity's tab highlight in step with the pager: on each page selection it resets the
 * old tab and selects the new one.
 */
package com.melvitec.zhengqb.activity;

import android.support.v4.view.ViewPager;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
	final ViewPagerActivity activity;

	public PageChangeListener(ViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// resetTab must run before currentTab changes, because it is passed the previous tab
		// index.
		activity.resetTab(activity.currentTab);
		activity.currentTab = position;
		activity.selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
