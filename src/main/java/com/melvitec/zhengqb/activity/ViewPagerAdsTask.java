/*
 * Fetches the latest ad in the background and, if one comes back, shows it in an AppOfferDialog
 * using the gift dialog style and the ad picture layout. A null result shows nothing.
 */
package com.melvitec.zhengqb.activity;

import android.os.AsyncTask;

import com.melvitec.zhengqb.R;
import com.melvitec.zhengqb.api.LatestAdClient;
import com.melvitec.zhengqb.bitmap.display.AppOfferDialog;
import com.melvitec.zhengqb.model.AppInfo2;

class ViewPagerAdsTask extends AsyncTask<String, Void, AppInfo2> {
	
	final ViewPagerActivity activity;
	
	ViewPagerAdsTask(ViewPagerActivity activity) {
		this.activity = activity;
	}
	
	protected AppInfo2 loadAd(String... params) {
		LatestAdClient latestAdClient = new LatestAdClient(activity);
		AppInfo2 cate = latestAdClient.fetchLatestAd();
		return cate;
	}
	
	protected void showAd(AppInfo2 result) {
		if (result != null) {
			// The dialog is built in onPostExecute because it must be created on the UI thread.
			AppOfferDialog addDialog = new AppOfferDialog(activity, R.style.giftDialogstyle, R.layout.zqb_ads_pic, result);
			addDialog.show();
		}
	}
	
	@Override
	protected AppInfo2 doInBackground(String... params) {
		return loadAd(params);
	}
	
	@Override
	protected void onPostExecute(AppInfo2 result) {
		showAd(result);
	}

}
