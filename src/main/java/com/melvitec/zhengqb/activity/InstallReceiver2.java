/*
 * Checks each package broadcast it receives against the offer YyitemActivity currently shows, and
 * relabels that screen's button when they match.
 */
package com.melvitec.zhengqb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Package-added receiver of YyitemActivity: once the offer's own app is installed, the button
 * offers the trial that earns the reward.
 */
class InstallReceiver2 extends BroadcastReceiver {
	final YyitemActivity activity;

	InstallReceiver2(YyitemActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The installed package name is the scheme-specific part of the package: data URI. The
		// offer's URL names its package in the pgname parameter. A URL without pgname yields null,
		// which never matches.
		if (intent.getData().getSchemeSpecificPart().equals(Uri.parse(activity.category.getUrl()).getQueryParameter("pgname")))
			activity.actionButton.setText("体验赚钱");
	}
}
