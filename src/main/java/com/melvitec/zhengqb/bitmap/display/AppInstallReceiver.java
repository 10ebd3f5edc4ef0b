/*
 * Listens for package broadcasts on behalf of an AppOfferDialog and compares the installed package
 * with the "pgname" parameter of the dialog's offer URL; on a match it relabels the dialog's
 * download button.
 */
package com.melvitec.zhengqb.bitmap.display;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Package-added receiver of AppOfferDialog: once the offer's own app is installed, the button
 * offers the trial that earns the reward.
 */
class AppInstallReceiver extends BroadcastReceiver {
	final AppOfferDialog dialog;

	AppInstallReceiver(AppOfferDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getData().getSchemeSpecificPart().equals(Uri.parse(dialog.itemInfo.getNavigationUrl()).getQueryParameter("pgname")))
			dialog.downloadButton.setText("体验赚钱");
	}
}
