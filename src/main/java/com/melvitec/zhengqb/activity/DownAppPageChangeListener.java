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
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg) {
		System.out.println("ZZZ" + arg);
		activity.setTabNormal(activity.tabIndex);

		activity.tabIndex = arg;
		activity.setTabSelected(arg);
	}

}
