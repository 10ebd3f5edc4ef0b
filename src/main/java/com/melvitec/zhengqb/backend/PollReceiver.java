/*
 * Stores the context and action of each received broadcast in its fields and takes no other step.
 */
package com.melvitec.zhengqb.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PollReceiver extends BroadcastReceiver {
	private String action;
	private Context context;

	public PollReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		this.context = context;
		this.action = intent.getAction();
	}
}
