/*
 * Redraws pagerLayout on every scroll step of the pager. This keeps that layout drawn in step with
 * the moving pages; selection and state changes do nothing.
 */
package com.melvitec.zhengqb.activity;

import android.support.v4.view.ViewPager;

public class NewUserPageChangeListener implements ViewPager.OnPageChangeListener {
	final YyitemNewUserActivity activity;

	public NewUserPageChangeListener(YyitemNewUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
        
		// pagerLayout may be null, and the redraw is skipped then.
		if(activity.pagerLayout!=null){	
			activity.pagerLayout.invalidate();
		}
	
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

}
