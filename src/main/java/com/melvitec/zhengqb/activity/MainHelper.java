/*
 * Turns the status code in a message from VersionCheckTask into the update dialog, on the thread
 * that owns this handler.
 */
package com.melvitec.zhengqb.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Takes VersionCheckTask's answer: what 1 (a newer version, details in updateBundle) shows the
 * update prompt; 0 (no version info) and 2 (already current) show nothing.
 */
public class MainHelper extends Handler {
	final MainActivity activity;

	/**
	 * Built with Handler's no-argument constructor, so it binds to the Looper of the thread that
	 * creates it; created in an activity, that is the main thread.
	 */
	public MainHelper(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// Any code other than 1 is ignored. Dialog id 10 must be one that MainActivity can
			// build.
			activity.showDialog(10);
		}
	}
}
