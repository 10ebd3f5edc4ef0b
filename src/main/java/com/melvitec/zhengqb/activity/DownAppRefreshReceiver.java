/*
 * Redraws DownAppActivity's offer list on any broadcast it gets, without reading the intent's
 * action or extras.
 */
package com.melvitec.zhengqb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownAppRefreshReceiver extends BroadcastReceiver {

	final DownAppActivity activity;

	DownAppRefreshReceiver(DownAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.appListAdapter.notifyDataSetChanged();
	}

}
