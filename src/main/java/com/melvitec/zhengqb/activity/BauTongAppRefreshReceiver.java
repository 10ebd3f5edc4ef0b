/*
 * Redraws the BauTongAppActivity list whenever a broadcast reaches this receiver, ignoring the
 * intent's contents; the adapter re-reads the data it already holds.
 */
package com.melvitec.zhengqb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BauTongAppRefreshReceiver extends BroadcastReceiver {
	
	final BauTongAppActivity activity;
	
	BauTongAppRefreshReceiver(BauTongAppActivity activity, BauTongAppActivity baunionSoftApplicationActivity) {
		this.activity = activity;
	}
	
	public void onReceive(Context context, Intent intent){ 
        activity.listAdapter.notifyDataSetChanged();
    }

}
