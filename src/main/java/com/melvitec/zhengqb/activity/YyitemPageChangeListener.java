/*
 * Redraws YyitemActivity's pagerLayout on every scroll step of the pager; selection and state
 * changes do nothing.
 */
package com.melvitec.zhengqb.activity;

import android.support.v4.view.ViewPager;

public class YyitemPageChangeListener implements ViewPager.OnPageChangeListener {
	final YyitemActivity activity;

	public YyitemPageChangeListener(YyitemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
        
		// The redraw is skipped while pagerLayout is null.
		if(activity.pagerLayout!=null){	
			activity.pagerLayout.invalidate();
		}
	
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
