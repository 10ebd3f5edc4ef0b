package com.melvitec.zhengqb.activity;

import android.support.v4.view.bn;
import android.view.View;

import com.melvitec.zhengqb.R;

class ViewPagerPageChangeListener implements bn {
	
	final ViewPagerActivity activity;
	
	ViewPagerPageChangeListener(ViewPagerActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(int position) {
		((View) activity.dots.get(activity.lastIndex)).setBackgroundResource(R.drawable.zqb_dot_normal);
		((View) activity.dots.get(position)).setBackgroundResource(R.drawable.zqb_dot_focused);
		activity.lastIndex = position;
		activity.currentIndex = position;
	}
	
	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	
	@Override
	public void b(int state) {
		
	}

}
