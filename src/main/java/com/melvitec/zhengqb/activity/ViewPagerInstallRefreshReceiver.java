/*
 * Redraws the ViewPagerActivity list on any broadcast. Because onReceive is overridden without
 * calling super, InstallReceiver's own handling does not run here.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.content.Intent;

import com.melvitec.zhengqb.backend.InstallReceiver;

class ViewPagerInstallRefreshReceiver extends InstallReceiver {
	
	final ViewPagerActivity activity;
	
	ViewPagerInstallRefreshReceiver(ViewPagerActivity activity, ViewPagerActivity viewPagerActivity) {
		this.activity = activity;
	}
	
	public void onReceive(Context context, Intent intent){ 
        activity.adapter.notifyDataSetChanged();
    }

}
