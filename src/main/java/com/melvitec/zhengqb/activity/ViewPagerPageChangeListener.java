/*
 * Keeps the dot indicator, and the currentIndex that ViewPagerHandler applies to the pager, in
 * step with the selected page.
 */
package com.melvitec.zhengqb.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvitec.zhengqb.R;

class ViewPagerPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final ViewPagerActivity activity;
	
	ViewPagerPageChangeListener(ViewPagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		((View) activity.dotViews.get(activity.lastIndex)).setBackgroundResource(R.drawable.zqb_dot_normal);
		((View) activity.dotViews.get(position)).setBackgroundResource(R.drawable.zqb_dot_focused);
		// lastIndex must follow the dot just focused so the next change resets it; moving from
		// page 0 to 2 unfocuses dot 0, focuses dot 2 and stores 2.
		activity.lastIndex = position;
		activity.currentIndex = position;
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
