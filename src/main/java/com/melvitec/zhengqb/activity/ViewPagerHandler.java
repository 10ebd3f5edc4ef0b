/*
 * Moves the pager to activity.currentIndex on any message, ignoring what the message contains.
 */
package com.melvitec.zhengqb.activity;

import android.os.Handler;
import android.os.Message;

class ViewPagerHandler extends Handler {
	
	final ViewPagerActivity activity;
	
	ViewPagerHandler(ViewPagerActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		activity.pager.setCurrentItem(activity.currentIndex);
	}

}
