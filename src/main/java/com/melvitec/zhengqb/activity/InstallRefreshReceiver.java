/*
 * Keeps the InstallReceiver type but replaces onReceive without calling super, so each broadcast
 * only redraws DownAppActivity's offer list.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.content.Intent;

import com.melvitec.zhengqb.backend.InstallReceiver;

class InstallRefreshReceiver extends InstallReceiver {

	final DownAppActivity activity;

	InstallRefreshReceiver(DownAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.appListAdapter.notifyDataSetChanged();
	}

}
