/*
 * Handles the "com.melvitec.checkboradcast" broadcast. It removes the offer from DownAppActivity's
 * list, and unless the checker has a "1" or "2" record for the package, it stores the url, records
 * the time range through AdsRecordTask and may show a toast. The package name, app name and type
 * come from the url's query parameters.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melvitec.zhengqb.backend.InstallReceiver;
import com.melvitec.zhengqb.db.AppInstallChecker;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.model.OrderConstants;

class InstallResultReceiver extends InstallReceiver {

	final DownAppActivity activity;

	InstallResultReceiver(DownAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		AppInstallChecker checker = new AppInstallChecker(activity);
		if (intent.getAction().equals("com.melvitec.checkboradcast")) {
			AppInfo2 ad = (AppInfo2) intent.getSerializableExtra("cate");
			String url = intent.getStringExtra("url");
			String timeStart = intent.getStringExtra("starttime");
			String timeEnd = intent.getStringExtra("endtime");
			Uri uri = Uri.parse(url);
			String packageName = uri.getQueryParameter("pgname");
			String appName = uri.getQueryParameter("appname");
			String appType = uri.getQueryParameter("apptype");

			// Matches on the offer's package, while the checks below use pgname from the url. The
			// i-- after a removal stops the loop skipping the element that shifts into slot i, so
			// matches at 2 and 3 are both removed.
			for (int i = 0; i < activity.items.size(); i++) {
				if (((AppInfo2) activity.items.get(i)).getPackageName() != null
						&& ((AppInfo2) activity.items.get(i)).getPackageName().equals(ad.getPackageName()))
					activity.items.remove(i--);
			}
			activity.appListAdapter.notifyDataSetChanged();
			// The list is already updated, so returning here skips only the recording and the
			// toast.
			if (checker.hasRecord(packageName, "1")
					|| checker.hasRecord(packageName, "2"))
				return;

			checker.recordUrl(url);
			AdsRecordTask ads = new AdsRecordTask(activity);
			ads.execute(new String[] { timeStart, timeEnd });

			// The toast also shows when apptype is missing.
			if (appType == null
					|| (appType.equals(OrderConstants.INSTALL_REWARD_TYPE) || appType
							.equals(OrderConstants.INSTALL_REWARD_TYPE_EXTRA))) {
				Toast
						.makeText(activity, "恭喜！[" + appName + "]安装成功，稍后我们将通知您的到账情况",
								Toast.LENGTH_LONG).show();
			}

		}

	}

}
