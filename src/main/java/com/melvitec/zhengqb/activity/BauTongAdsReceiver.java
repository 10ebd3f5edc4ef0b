/*
 * Receives broadcasts for BauTongAppActivity and, when the intent has an "ads" extra, fetches that
 * item with OpenItemTask to open it; intents without the extra are ignored.
 */
package com.melvitec.zhengqb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BauTongAdsReceiver extends BroadcastReceiver {
	final BauTongAppActivity activity;

	BauTongAdsReceiver(BauTongAppActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra("ads")) {
			new OpenItemTask(activity, intent.getStringExtra("ads"))
					.execute();
		}
		
	}
}
