/*
 * Looks up an app offer by appId in the background, then opens YyitemActivity for it with a
 * download button label. The channel given at construction is stamped onto the fetched offer and
 * also sent as the "billid" extra, so the detail screen receives it both ways.
 */
package com.melvitec.zhengqb.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.melvitec.zhengqb.api.AdClient;
import com.melvitec.zhengqb.model.AppInfo2;

class ViewPagerDownloadTask extends AsyncTask<String, Void, AppInfo2> {
	
	final ViewPagerActivity activity;
	private String appId;
	private String channel;
	
	public ViewPagerDownloadTask(ViewPagerActivity activity, String appId, String channel) {
		this.activity = activity;
		this.appId = appId;
		this.channel = channel;
	}
	
	protected AppInfo2 loadAppInfo(String... params) {
		AdClient adClient = new AdClient(activity);
		AppInfo2 cate = adClient.fetchAdById(appId);
		return cate;
	}
	
	protected void openAppInfo(AppInfo2 result) {
		AppInfo2 cate = result;
		// An offer the server no longer returns (or no reply) opens nothing.
		if (cate == null)
			return;
		// The channel is set before putExtra so that the offer carried in the intent includes it.
		cate.setChannel(channel);
		Intent intent = new Intent(activity, YyitemActivity.class);
		intent.putExtra("cate", cate);
		intent.putExtra("btn_text", "下载");
		intent.putExtra("billid", channel);
		activity.startActivity(intent);
	}
	
	@Override
	protected AppInfo2 doInBackground(String... params) {
		
		return loadAppInfo(params);
	}
	
	@Override
	protected void onPostExecute(AppInfo2 result) {
		openAppInfo(result);
	}

}
