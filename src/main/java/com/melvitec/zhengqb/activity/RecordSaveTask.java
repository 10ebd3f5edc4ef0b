/*
 * Saves one install record off the UI thread through AppInstallChecker.saveRecord, which is the
 * kind of record AdsLoadTask3 later queries.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.db.AppInstallChecker;

class RecordSaveTask extends AsyncTask<String, Void, String>{
	final ViewPagerActivity activity;

	RecordSaveTask(ViewPagerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected String doInBackground(String... params) {
	
		   AppInstallChecker checker=new AppInstallChecker(activity);
		   // The caller must pass three strings, passed on to saveRecord in the same order.
		   checker.saveRecord(params[0], params[1],params[2]);
		return null;
	}

}
