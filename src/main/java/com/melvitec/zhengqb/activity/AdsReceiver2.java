/*
 * Opens the detail screen for an offer id sent by broadcast. Intents with an "ads" extra pass that
 * id to an AppDetailTask, and all other broadcasts are ignored.
 */
package com.melvitec.zhengqb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AdsReceiver2 extends BroadcastReceiver {

	final DownAppActivity activity;

	AdsReceiver2(DownAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent.hasExtra("ads")) {
			String appId = intent.getStringExtra("ads");
			AppDetailTask appDetailTask = new AppDetailTask(activity, appId);
			appDetailTask.execute(new String[0]);
		}

	}

}
