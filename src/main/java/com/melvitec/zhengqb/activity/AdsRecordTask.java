package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.install.AppInstallChecker;

class AdsRecordTask extends AsyncTask {

	final DownAppActivity activity;

	AdsRecordTask(DownAppActivity activity) {
		this.activity = activity;
	}

	protected String recordTimeRange(String... params) {

		AppInstallChecker checker = new AppInstallChecker(activity);
		checker.saveTimeRange("", params[0], params[1]);
		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {

		return recordTimeRange((String[]) params);
	}

}
