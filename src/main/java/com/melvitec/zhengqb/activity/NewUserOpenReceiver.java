/*
 * Sets the action button text to "打开" whenever the broadcast arrives, whatever the intent holds.
 */
package com.melvitec.zhengqb.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class NewUserOpenReceiver extends BroadcastReceiver {
	final YyitemNewUserActivity activity;

	NewUserOpenReceiver(YyitemNewUserActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		activity.actionButton.setText ( "打开");

	}
}
