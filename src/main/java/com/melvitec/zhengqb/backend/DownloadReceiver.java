/*
 * Logs download-notification clicks and download-open broadcasts under the tag IntegralWall, with
 * the intent's data URI appended; any other action passes through with no effect.
 */
package com.melvitec.zhengqb.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DownloadReceiver extends BroadcastReceiver {
	private String action;
	private Context context;

	public DownloadReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		this.action = intent.getAction();

		// The two checks are separate ifs rather than else-if, but one action string can match at
		// most one of them.
		if (action.equals("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")) {
			Log.i("IntegralWall",
					"DOWNLOAD_NOTIFICATION_CLICKED" + intent.getData());
		}
		if (action.equals("android.intent.action.DOWNLOAD_OPEN")) {
			Log.i("IntegralWall", "DownloadManager Receiver open for "
					+ intent.getData());
		}
	}
}
