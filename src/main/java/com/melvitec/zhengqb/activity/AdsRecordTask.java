/*
 * Saves a start and end time pair through AppInstallChecker on a background thread.
 * InstallResultReceiver starts it with the two times in that order.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.db.AppInstallChecker;

class AdsRecordTask extends AsyncTask {

	final DownAppActivity activity;

	AdsRecordTask(DownAppActivity activity) {
		this.activity = activity;
	}

	/**
	 * params[0] is the start time and params[1] the end time, so fewer than two elements throws.
	 */
	protected String recordTimeRange(String... params) {

		AppInstallChecker checker = new AppInstallChecker(activity);
		checker.saveRecord("", params[0], params[1]);
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {

		return recordTimeRange((String[]) params);
	}

}
