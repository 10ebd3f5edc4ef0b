/*
 * On a package-added broadcast, marks the matching install record in AppInstallChecker as
 * installed, tying the system's install event to the stored record.
 */
package com.melvitec.zhengqb.backend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvitec.zhengqb.db.AppInstallChecker;

public class InstallReceiver extends BroadcastReceiver {
	private String action;
	private Context context;

	public InstallReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		this.action = intent.getAction();

		if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
			//安装完成, 更新安装记录
			String pkgName = intent.getData().getSchemeSpecificPart();
			AppInstallChecker checker = new AppInstallChecker(this.context);
			String recordId = checker.queryRecord(pkgName, "0");
			// queryRecord is asked with the second argument "0"; a null or empty id means no
			// match, so nothing is changed.
			if (recordId != null && recordId.length() > 0) {
				checker.markInstalled(recordId);
			}
		}
	}
}
