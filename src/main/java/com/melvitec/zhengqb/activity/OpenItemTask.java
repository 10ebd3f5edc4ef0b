package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.melvitec.zhengqb.api.AdClient;
import com.melvitec.zhengqb.model.AppInfo2;

class OpenItemTask extends AsyncTask<String, Void, AppInfo2> {
	final BauTongAppActivity activity;
	private String appId;

	public OpenItemTask(BauTongAppActivity activity, String appId) {
		super();
		this.activity = activity;
		this.appId = appId;
	}

	@Override
	protected AppInfo2 doInBackground(String... params) {

		AdClient client = new AdClient(activity);
		AppInfo2 appInfo = client.fetchAdById(appId);
		return appInfo;
	}

	@Override
	protected void onPostExecute(AppInfo2 result) {
		// Opens YyitemActivity with the fetched item as "cate" and the button text "下载"; an offer
		// the server no longer returns (or no reply) opens nothing.
		if (result == null)
			return;
		Intent myIntent = new Intent(activity, YyitemActivity.class);
		myIntent.putExtra("cate", result);
		myIntent.putExtra("btn_text", "下载");
		activity.startActivity(myIntent);

	}
}
