/*
 * Reacts to the check broadcast for an installed offer; the package name, app name and type come
 * from the URL's query parameters. A package with no record under either kind gets its URL
 * recorded, and its timing is saved in the background. The offer is then removed from the shared
 * app list, and the user may be congratulated.
 */
package com.melvitec.zhengqb.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melvitec.zhengqb.backend.InstallReceiver;
import com.melvitec.zhengqb.model.AppInfo2;
import com.melvitec.zhengqb.model.OrderConstants;
import com.melvitec.zhengqb.db.AppInstallChecker;

class ViewPagerInstallReceiver extends InstallReceiver {
	
	final ViewPagerActivity activity;
	
	ViewPagerInstallReceiver(ViewPagerActivity activity, ViewPagerActivity viewPagerActivity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		AppInstallChecker appChecker = new AppInstallChecker(activity);
		if (intent.getAction().equals("com.melvitec.checkboradcast")) {
			AppInfo2 cate = (AppInfo2)intent.getSerializableExtra("cate");
			String url = intent.getStringExtra("url");
			String startTime = intent.getStringExtra("starttime");
			String endTime = intent.getStringExtra("endtime");
			
			Uri uri = Uri.parse(url);
			String pkgName = uri.getQueryParameter("pgname");
			String appName = uri.getQueryParameter("appname");
			String type = uri.getQueryParameter("apptype");
			
			if (!appChecker.hasRecord(pkgName, "1") && !appChecker.hasRecord(pkgName, "2")) {
				appChecker.recordUrl(url);
				new RecordSaveTask(activity).execute(new String[]{cate.getAppId(), startTime, endTime});

				for (int i=0; i<ViewPagerActivity.appList.size(); i++) {
					if (((AppInfo2) ViewPagerActivity.appList.get(i)).getKey() != null && ((AppInfo2) ViewPagerActivity.appList.get(i)).getKey().equals(cate.getKey())) {
						// The i-- keeps the index on the item that slid into the removed slot. For
						// the list [A, X, X] with key X, index 1 is removed twice.
						ViewPagerActivity.appList.remove(i--);
					}
				}
				activity.adapter.notifyDataSetChanged();
				// A missing apptype is treated like TYPE_A or TYPE_B; any other type gets no
				// toast.
				if (type == null || type.equals(OrderConstants.TYPE_A) || type.equals(OrderConstants.TYPE_B)) {
					Toast.makeText(activity, "恭喜！[" + appName + "]" + "安装成功，稍后我们将通知您的到账情况", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

}
