/*
 * Fetches one offer by id in the background with AdClient, then opens YyitemActivity with it on
 * the main thread. AdsReceiver2 and AppListLoadTask create it with the id and call execute with an
 * empty String array.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.melvitec.zhengqb.api.AdClient;
import com.melvitec.zhengqb.model.AppInfo2;

class AppDetailTask extends AsyncTask {

	private String appId;

	final DownAppActivity activity;

	public AppDetailTask(DownAppActivity activity, String appId) {
		super();
		this.activity = activity;
		this.appId = appId;

	}

	/**
	 * The varargs are ignored; the id always comes from the constructor.
	 */
	protected AppInfo2 fetchApp(String... query) {

		AdClient ads = new AdClient(activity);
		AppInfo2 ad = ads.fetchAdById(appId);
		return ad;
	}

	protected void startDetail(AppInfo2 ad) {

		// An offer the server no longer returns (or no reply) opens nothing.
		if (ad == null)
			return;
		// The detail screen gets the whole offer under "cate" and a fixed label for its button.
		Intent appDetailIntent = new Intent(activity, YyitemActivity.class);
		appDetailIntent.putExtra("cate", ad);
		appDetailIntent.putExtra("btn_text", "下载");
		activity.startActivity(appDetailIntent);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchApp((String[]) params);
	}

	@Override
	protected void onPostExecute(Object result) {
		startDetail((AppInfo2) result);
	}

}
