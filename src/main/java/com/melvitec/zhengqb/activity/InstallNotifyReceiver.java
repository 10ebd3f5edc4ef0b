/*
 * Refreshes BauTongAppActivity's list adapter on each install broadcast so rows that depend on
 * install state redraw, then logs the action.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.melvitec.zhengqb.backend.InstallReceiver;

class InstallNotifyReceiver extends InstallReceiver {
	final BauTongAppActivity activity;

	InstallNotifyReceiver(BauTongAppActivity activity, BauTongAppActivity host) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		activity.listAdapter.notifyDataSetChanged();

		Log.i("InsReceiver", intent.getAction());
	}
}
