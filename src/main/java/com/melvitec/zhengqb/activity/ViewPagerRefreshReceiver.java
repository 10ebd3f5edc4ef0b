/*
 * Redraws the ViewPagerActivity list from its current adapter data whenever a broadcast reaches
 * this receiver; the intent's contents are ignored.
 */
package com.melvitec.zhengqb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ViewPagerRefreshReceiver extends BroadcastReceiver {
	
	final ViewPagerActivity activity;
	
	ViewPagerRefreshReceiver(ViewPagerActivity activity, ViewPagerActivity viewPagerActivity) {
		this.activity = activity;
	}
	
	public void onReceive(Context context, Intent intent){ 
        activity.adapter.notifyDataSetChanged();
    }

}
