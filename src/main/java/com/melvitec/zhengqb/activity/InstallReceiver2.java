package com.melvitec.zhengqb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Package-added receiver of YyitemActivity: once the app is installed, the button offers the
 * trial that earns the reward.
 */
class InstallReceiver2 extends BroadcastReceiver {
	final YyitemActivity activity;

	InstallReceiver2(YyitemActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.actionButton.setText("体验赚钱");
	}
}
