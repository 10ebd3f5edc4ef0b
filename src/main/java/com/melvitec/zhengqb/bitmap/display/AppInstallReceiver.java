package com.melvitec.zhengqb.bitmap.display;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Package-added receiver of AppOfferDialog: once the app is installed, the button offers the
 * trial that earns the reward.
 */
class AppInstallReceiver extends BroadcastReceiver {
	final AppOfferDialog dialog;

	AppInstallReceiver(AppOfferDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		dialog.downloadButton.setText("体验赚钱");
	}
}
